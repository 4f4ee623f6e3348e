/*
 * A second Retrofit service that gets a paged chapter catalogue, with the page sent as a string,
 * and chapter content from a different path than BookApi, both wrapped in ApiResponse.
 */
package cn.dalletia.read.sdk.net.base

import cn.dalletia.read.sdk.model.ChapterBean
import cn.dalletia.read.sdk.model.ChapterContent
import retrofit2.http.GET
import retrofit2.http.Query

interface BaseHttpApi {

    /**
     *获取章节目录
     */
    @GET("api/list/chapter")
    suspend fun getChapterList(
        @Query("bookId") bookId: String,
        @Query("page") page: String
    ): ApiResponse<ChapterBean>

    /**
     * 获取章节内容
     */
    @GET("api/getNovel/content")
    suspend fun loadContent(
        @Query("bookId") bookId: String,
        @Query("chapterId") chapterId: String
    ): ApiResponse<ChapterContent>
}
