package com.evnevan.support.net;

import com.brisafen.support.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 埋点数据接口
 */
public interface AnalyticsDataApi {

    /**
     * 上报阅读数据
     *  @param type: 上报类型，read-阅读数据，active-活跃数据
     * @param bookId
     * @param chapterId 章节id
     * @param cindex 章节索引
     * @param exposureType  曝光类型，AD（广告），BOOK_CONTENT(书籍内容)
     * @param clickType, 点击类型，BANNER-顶部banner位，中部，底部, CHAPTERS(章节),BOOK_LIST_ITEM(书籍列表项), CATEGORY_BOOK_LIST(分类下面的书籍列表)
                       CLOSE - 关闭广告
     * @param site: 所在站点
     */
    @GET("http://203.0.113.1:8012/pub/report/data")
    Observable<BaseResponse<String>> reportBookAnalyticsData(@Query("type") String type, @Query("bookId") String bookId, @Query("chapterId") String chapterId,
                                                             @Query("cindex") Integer cindex, @Query("exposureType") String exposureType, @Query("clickType") String clickType,
                                                             @Query("site") String site);

}
