/*
 * Retrofit declaration of GET endpoints, each returning the raw response body as an
 * Observable<String>. The full URL on getBookList overrides the client's base URL. The path
 * starting with "/" replaces the base URL's path, while the other relative paths resolve against
 * it.
 */
package transcode.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TranscodeApi {

    /**
     * 小说搜索网站接口
     */
    @GET("/pub/system/candou/local/search/links")
    Observable<String> getSearchLinks(@Query("size") int size);


    /**
     * 关键字搜索小说
     */
    @GET("http://203.0.113.1:8001/pub/operation/site/book/list")
    Observable<String> getBookList(@Query("keyword") String keyword);


    @GET("pub/system/param/ZM_JSON")
    Observable<String> getZmJson();


    /**
     * 禁止转码的域名
     */
    @GET("pub/system/param/FORBID_TRANSCODING_DOMAIN")
    Observable<String> getForbidTranscodingDomain();


    /**
     * 转码域名
     */
    @GET("pub/system/param/TRANSCODING_DOMAIN_NAME")
    Observable<String> getTranscodingDomainName();


    /**
     * 按关键字搜索转码书籍
     */
    @GET("pub/search/transcoding/book")
    Observable<String> searchTranscodingBook(@Query("keyword") String keyword);


}
