/*
 * Declares book-catalog HTTP endpoints for Retrofit: search hints and rankings, category and
 * channel lists, banners and recommendations, book details, bookshelf and reading-history edits,
 * and related-book lists. Retrofit builds the implementation from the annotations, and each method
 * returns a cold RxJava Observable whose subscription sends the request and emits the parsed body.
 * Nearly every result arrives wrapped in BaseResponse, but getRealRule emits the raw body as a
 * String. Four endpoints come in pairs of a plain path and an /api/cd/ path sharing one response
 * type: book info, category list, category books and related books.
 */
package com.evnevan.support.net;

import com.evnevan.bookstore.data.bean.BannerBean;
import com.evnevan.bookstore.data.bean.BookClassifyListBean;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.ClassifyBookListBean;
import com.evnevan.bookstore.data.bean.FastEntryBean;
import com.evnevan.bookstore.data.bean.FeaturedBookListBean;
import com.evnevan.bookstore.data.bean.RecommendChannelBook;
import com.evnevan.main.bookshelf.data.bean.BookDetailInfo;
import com.evnevan.main.bookshelf.data.bean.BookRecommend;
import com.evnevan.main.bookshelf.data.bean.ReadHistory;
import com.evnevan.main.bookshelf.data.bean.SearchResultBean;
import com.evnevan.main.bookshelf.data.bean.SearchTopBean;
import com.evnevan.main.bookshelf.data.bean.TransCodeBookEntity;
import com.evnevan.main.bookshelf.data.bean.UserOtherReadBookBean;
import com.brisafen.support.entity.BaseResponse;
import com.brisafen.support.entity.EmptyBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookApi {

    /**
     * Value sent as isFinish to ask for finished books in getClassifyBookList and
     * getFeaturedBookList. isFinish is a plain String, so any other text passes through unchecked,
     * and in both methods a null drops the parameter from the query altogether.
     */
    String FINISH = "Y";

    /**
     * Counterpart of FINISH for books still being serialized; for example,
     * getFeaturedBookList("c", 1, 10, NOT_FINISH) requests
     * /api/list/finish/ranking/c?page=1&size=10&isFinish=N.
     */
    String NOT_FINISH = "N";

    /**
     * 每日精选
     */
    int TYPE_FEATURED = 1;

    /**
     * 编辑推荐
     */
    int TYPE_RECOMMEND = 2;

    /**
     * 获取热搜词列表
     *
     * @param size 热搜词个数
     */
    @GET("/api/cd/hot/words")
    Observable<BaseResponse<List<String>>> getHotKeyword(@Query("size") int size);

    /**
     * 获取搜索排行榜列表
     *
     * @param size       排行榜的数据个数
     * @param orderFiled 排序条件
     */
    @GET("/api/ranking/list")
    Observable<BaseResponse<List<SearchTopBean>>> getSearchTopList(@Query("size") int size, @Query("orderFiled") String orderFiled);

    /**
     * 搜索框关键字匹配加载提示
     *
     * @param keyWord 关键字
     */
    @GET("/api/keyword/match")
    Observable<BaseResponse<List<String>>> getSearchKeyword(@Query("keyWord") String keyWord);


    /**
     * 【改编】搜索框关键字匹配加载提示
     *
     * @param keyWord 关键字
     */
    @GET("http://203.0.113.2:8001/pub/operation/site/book/list")
    Observable<BaseResponse<List<TransCodeBookEntity>>> searchMaJiaTransBookKeyWord(@Query("keyWord") String keyWord);

    /**
     * 【原版】搜索框关键字匹配加载提示
     *
     * @param page    分页的页码
     * @param size    每页大小
     * @param keyWord 搜索关键词
     */
    @GET("/api/search/copyright/novel")
    Observable<BaseResponse<SearchResultBean.CommonPageBean>> searchMaJiaBookKeyWord(@Query("page") String page, @Query("size") String size, @Query("keyWord") String keyWord);

    /**
     * 分类二级页面
     *
     * @param page 页码
     * @param size 每页大小
     * @param isFinish 是否完结 Y:已经完结 N:连载中
     * @param fCategoryId 父分类id
     * @param categoryId  子分类id
     */
    @GET("/api/list/book/category")
    Observable<BaseResponse<ClassifyBookListBean>> getClassifyBookList(@Query("page") int page, @Query("size") int size, @Query("isFinish") String isFinish,
                                                                       @Query("fCategoryId") Integer fCategoryId, @Query("categoryId") Integer categoryId);

    /**
     *【转码】分类二级页面
     *
     * @param page 页码
     * @param size 每页大小
     * @param categoryId  子分类id
     */
    @GET("/api/cd/list/book/category")
    Observable<BaseResponse<ClassifyBookListBean>> getClassifyTransBookList(@Query("page") int page, @Query("size") int size, @Query("categoryId") Integer categoryId);

    /**
     * 根据女频或者男频获取分类列表
     *
     * @param channel 频道
     */
    @GET("/api/category/{channel}")
    Observable<BaseResponse<BookClassifyListBean>> getClassifyList(@Path("channel") String channel);

    /**
     *【转码】获取分类列表
     */
    @GET("/api/cd/category")
    Observable<BaseResponse<BookClassifyListBean>> getTransClassifyList();

    /**
     * 快速入口列表
     */
    @GET("/api/list/home/column")
    Observable<BaseResponse<List<FastEntryBean>>> getFastEntryList();

    /**
     * 获取发现频道Banner数据
     */
    @GET("/api/list/banner")
    Observable<BaseResponse<List<BannerBean>>> getBannerList();

    /**
     * 每日精选/编辑推荐
     *
     * @param type 1:每日精选，2:编辑推荐
     */
    @GET("/api/list/book/recommended/{type}")
    Observable<BaseResponse<List<BookItemBean>>> getRecommendBooks(@Path("type") int type);

    /**
     * 获取每日精选
     */
    @GET("/api/daily/book/recommended")
    Observable<BaseResponse<List<BookItemBean>>> getDailyRecommendBooks();

    /**
     * 推荐频道往期回顾书籍
     *
     * @param channel 频道
     */
    @GET("/api/list/like/book/{channel}")
    Observable<BaseResponse<RecommendChannelBook>> getChannelRecommendBooks(@Path("channel") String channel);

    /**
     * 精选榜、新书榜单数据
     *
     * @param channel  频道
     * @param page     页码
     * @param size     个数
     * @param isFinish 是否完结 Y:已经完结 N:连载中
     */
    @GET("/api/list/finish/ranking/{channel}")
    Observable<BaseResponse<FeaturedBookListBean>> getFeaturedBookList(@Path("channel") String channel, @Query("page") int page,
                                                                       @Query("size") int size, @Query("isFinish") String isFinish);

    /**
     * 获取推荐好书精品数据
     */
    @GET("/api/recommend_good_book")
    Observable<BaseResponse<List<BookRecommend>>> getRecommendBookList();

    /***
     * 获取书籍详情
     */
    @GET("/api/book/details")
    Observable<BaseResponse<BookDetailInfo>> getBookInfo(@Query("bookId") String bookId);

    /***
     * 获取转码书籍详情
     */
    @GET("/api/cd/book/info")
    Observable<BaseResponse<BookDetailInfo>> getTransBookInfo(@Query("bookId") String bookId);

    /**
     * 添加/加入书架
     */
    @POST("/api/add/bookcase")
    Observable<BaseResponse<EmptyBean>> addToShelf(@Body RequestBody requestBody);


    /**
     * 删除/移除书架书籍
     *
     * @param bookIds 书籍Id
     */
    @POST("/api/delete/bookcase")
    @FormUrlEncoded
    Observable<BaseResponse<String>> deleteShelfBooks(@Field("bookIds") String bookIds);

    /***
     * 获取用户阅读历史列表
     */
    @GET("/api/list/read/record")
    Observable<BaseResponse<ReadHistory>> getReadHistory(@Query("page") String page, @Query("size") String size);

    /****
     * 删除书籍阅读记录
     *
     * @param bookIds 多本以","拼接
     */
    @POST("/api/delete/read/record")
    @FormUrlEncoded
    Observable<BaseResponse<EmptyBean>> deleteReadHistory(@Field("bookIds") String bookIds);

    /******
     * 根据筛选规则id获取真实规则
     *
     * @param riskRuleId 规则id
     */
    @GET("http://203.0.113.2:8001/pub/shield/book")
    Observable<String> getRealRule(@Query("riskRuleId") int riskRuleId);

    /*****
     * 根据bookId获取该用户阅读的其他书籍列表(改编)
     *
     * @param bookId 书籍id
     * @param page   分页页码
     * @param size   页码对应的大小
     */
    @GET("/api/other/user/reader/book")
    Observable<BaseResponse<UserOtherReadBookBean>> getUserOtherReadBooks(@Query("bookId") String bookId,
                                                                          @Query("page") String page,
                                                                          @Query("size") String size);

    /*****
     * 【转码】根据bookId获取同类推荐书籍列表
     *
     * @param bookId 书籍id
     * @param page   分页页码
     * @param size   页码对应的大小
     */
    @GET("/api/cd/same/kind/recommend")
    Observable<BaseResponse<UserOtherReadBookBean>> getTransUserOtherReadBooks(@Query("bookId") String bookId,
                                                                          @Query("page") String page,
                                                                          @Query("size") String size);
}
