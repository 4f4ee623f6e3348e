/*
 * Retrofit endpoints for system configuration and the temporary user's info. Three of them read
 * named parameters from one path, with the name fixed in the URL's query string rather than passed
 * as an argument.
 */
package com.evnevan.support.net;

import com.evnevan.main.bookshelf.data.bean.FilterDomainJsBean;
import com.evnevan.support.dtos.UserInfoResponseDto;
import com.brisafen.support.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface SystemApi {

    /**
     * UserApi.modifyTouristGender posts to the matching update path for this user.
     */
    @GET("/api/query/temporary/user/info")
    Observable<BaseResponse<UserInfoResponseDto>> getUserInfo();

    /*******
     * 获取需要过滤的jsUrl
     */
    @GET("/api/system/param?name=ZM_JSON")
    Observable<BaseResponse<FilterDomainJsBean>> getFilterDomainJs();

    /**
     * 从服务器获取转码域名列表
     */
    @GET("/api/system/param?name=TRANSCODING_DOMAIN_NAME")
    Observable<BaseResponse<List<String>>> getDomainWeightLists();

    /**
     * 禁止转码域名列表
     */
    @GET("/api/system/param?name=FORBID_TRANSCODING_DOMAIN")
    Observable<BaseResponse<List<String>>> getForbidTranscodeDomain();

    /**
     * 顶部tab过滤
     */
    @GET("/api/system/standing/outside/search/adapter")
    Observable<BaseResponse<List<String>>> getTabFilter();

}
