/*
 * Declares the Retrofit service for the reader backend. It fetches a book's chapter catalogue and
 * one chapter's content, with an optional auto-unlock. It can also fetch several chapters through
 * one POST body, pay to unlock a chapter, and read the user's coin account. Every call suspends
 * and returns its payload wrapped in ApiResponse. Paths are relative and resolve against the base
 * URL of whichever Retrofit instance creates the service.
 */
package cn.dalletia.read.sdk.net

import cn.dalletia.read.sdk.model.ChapterBean
import cn.dalletia.read.sdk.model.ChapterContent
import cn.dalletia.read.sdk.model.ChapterContentWithId
import cn.dalletia.read.sdk.model.CoinRechargeSucBean
import cn.dalletia.read.sdk.model.DownloadContentReq
import cn.dalletia.read.sdk.net.base.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Instances come from BookApiUtil, which binds the same interface to different timeout and cache
 * setups.
 */
interface BookApi {

    /**
     *获取章节目录
     */
    @GET("api/list/chapter")
    suspend fun getChapterList(@Query("bookId") bookId: String): ApiResponse<ChapterBean>

    /**
     * 获取章节内容
     */
    @GET("api/chapter/content")
    suspend fun loadContent(@Query("bookId") bookId: String,
                            @Query("chapterId") chapterId: String,
                            @Query("autoUnlock") autoUnlock: Boolean): ApiResponse<ChapterContent>

    /**
     * 获取章节列表内容
     */
    @POST("api/usegcoin/getchapter/content")
    suspend fun downloadContent(@Body req: DownloadContentReq): ApiResponse<List<ChapterContentWithId>>

    /**
     * 购买章节 返回章节阅读内容
     */
    @GET("usr/unlock/pay/chapter")
    suspend fun unLockChapter(@Query("bookId") bookId: String,
                              @Query("chapterId") chapterId: String): ApiResponse<ChapterContent>

    /**
     * 获取用户书币账户信息
     */
    @GET("pub/coin/account")
    suspend fun getUserAccount(): ApiResponse<CoinRechargeSucBean>
}
