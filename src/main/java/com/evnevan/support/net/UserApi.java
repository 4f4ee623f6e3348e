/*
 * Retrofit endpoints for accounts and users: several login methods, verification codes, logout and
 * account deletion, profile edits, invite codes, ad-free and reward data, letters, share content
 * and system parameters. Each call returns a cold RxJava Observable of BaseResponse, sent when
 * subscribed. Three methods post to /user/update/user/info with one change each: a multipart
 * avatar part, an int sex field or a nickname field. getHintText and getShareHintText share
 * /api/system/param with the name passed as a query argument, though they parse different response
 * types, while getPrivacyConfig fixes the name in its URL.
 */
package com.evnevan.support.net;

import com.evnevan.main.mine.advanced.dtos.HintTextResponseDto;
import com.evnevan.main.mine.data.bean.AccountInfoBean;
import com.evnevan.main.mine.data.bean.InviteInfoBean;
import com.evnevan.main.mine.data.bean.LetterDetailsBean;
import com.evnevan.main.mine.data.bean.LetterShowBean;
import com.evnevan.main.mine.data.bean.LoginBean;
import com.evnevan.main.mine.data.bean.NewLoginBean;
import com.evnevan.main.mine.data.bean.ShareContentBean;
import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.share.dtos.BookBlindBoxResponseDto;
import com.evnevan.support.dtos.InviteCodeExchangeQuestDto;
import com.brisafen.support.entity.BaseResponse;
import com.brisafen.support.entity.EmptyBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UserApi {

    /**
     * 男性
     */
    int TYPE_MALE = 1;
    /**
     * 女性
     */
    int TYPE_FEMALE = 0;
    /**
     *  账户 - 金币
     */
    int TYPE_ACCOUNT_GOLD = 1;
    /**
     * 账户 - 元宝
     */
    int TYPE_ACCOUNT_INGOTS = 2;

    /**
     * 登录(一键登录)
     *
     * @param certificate 授权
     */
    @GET("/login/ad/mobile/v3")
    Observable<BaseResponse<NewLoginBean>> loginOneKey(@Query("certificate") String certificate);

    /**
     * 登录(手机号验证码)
     *
     * @param mobile 手机号
     * @param code   验证码
     */
    @FormUrlEncoded
    @POST("/login/mobile")
    Observable<BaseResponse<LoginBean>> login(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * 获取登录验证码
     *
     * @param mobile 手机号
     * @param sign 签名
     */
    @GET("/login/mobile/code")
    Observable<BaseResponse<EmptyBean>> getVerifyCodeForLogin(@Query("mobile") String mobile, @Query("sign") String sign);

    /**
     * 登出
     */
    @GET("/logout")
    Observable<BaseResponse<EmptyBean>> logout();

    /**
     * 微信登录
     *
     * @param accessToken
     * @param openId
     */
    @FormUrlEncoded
    @POST("/login/weixin")
    Observable<BaseResponse<LoginBean>> loginByWeChat(@Field("accessToken") String accessToken, @Field("openId") String openId);

    /**
     * QQ登录
     *
     * @param accessToken
     * @param openId
     */
    @FormUrlEncoded
    @POST("/login/qq")
    Observable<BaseResponse<LoginBean>> loginByQQ(@Field("accessToken") String accessToken, @Field("openId") String openId);

    /**
     * 上传新版头像
     *
     * @param pic
     */
    @Multipart
    @POST("/user/update/user/info")
    Observable<BaseResponse<UserInfoBean>> uploadAvatar(@Part MultipartBody.Part pic);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("/user/bound/mobile")
    Observable<BaseResponse<EmptyBean>> bindPhone(@Field("mobile") String mobile, @Field("code") String code, @Field("openType") String openType);

    /**
     * 通过邀请码绑定邀请关系
     */
    @GET("/pub/user/bind/invited/code")
    Observable<BaseResponse<String>> bindInviteByCode(@Query("invitedCode") String invitedCode);

    /**
     * 获取邀请信息
     */
    @GET("/pub/user/invited/info")
    Observable<BaseResponse<InviteInfoBean>> getInviteInfo();

    /**
     * 同步免广告数据
     */
    @GET("/usr/sync/free/ads")
    Observable<BaseResponse<Object>> asyncShareData();

    /**
     * 绑定邀请码
     */
    @POST("/pub/android/user/bind/invited/code")
    Observable<BaseResponse<String>> bindInvite(@Body RequestBody body);

    /**
     * 修改游客性别
     * @param gender 男或者女
     */
    @FormUrlEncoded
    @POST("/api/update/temporary/user/info")
    Observable<BaseResponse<EmptyBean>> modifyTouristGender(@Field("sex") String gender);

    /**
     * 修改性别
     * @param gender 男或者女
     */
    @FormUrlEncoded
    @POST("/user/update/user/info")
    Observable<BaseResponse<EmptyBean>> modifyGender(@Field("sex") int gender);

    /**
     * 修改昵称
     * @param nickname 昵称
     */
    @FormUrlEncoded
    @POST("/user/update/user/info")
    Observable<BaseResponse<EmptyBean>> modifyNickname(@Field("nickname") String nickname);

    /**
     * 验证码
     * @param mobile
     */
    @FormUrlEncoded
    @POST("/api/check/mobile/code")
    Observable<BaseResponse<EmptyBean>> getCheckCaptcha(@Field("mobile") String mobile);

    /**
     * 注销账号
     */
    @POST("/user/logout/account")
    Observable<BaseResponse<EmptyBean>> deleteAccount();


    /**
     * 获取账户信息(金币和元宝)
     */
    @GET("/api/user/account")
    Observable<BaseResponse<AccountInfoBean>> getAccountInfo(@Query("resourcesType") int resourcesType);

    /**
     * 获取用户信息
     */
    @GET("/user/info")
    Observable<BaseResponse<UserInfoBean>> getUserInfo(@Query("resourcesType") int resourcesType);

    /**
     * 是否显示奖励弹窗
     */
    @GET("/pub/check/popup/award")
    Observable<BaseResponse<Integer>> verifyShowDialog();

    /**
     * 广告观看记录上报
     */
    @GET("/pub/ad/watch/record/report")
    Observable<BaseResponse<Integer>> rewardReport();

    /**
     * 获取免费书籍列表
     */
    @GET("/pub/free/book/list")
    Observable<BaseResponse<BookBlindBoxResponseDto>> getBookBox(@Query("pageNum") int pageNum,
                                                                 @Query("pageSize") int pageSize);

    /**
     * 获取提示前缀信息
     */
    @GET("/api/system/param")
    Observable<BaseResponse<List<HintTextResponseDto>>> getHintText(@Query("name") String name);


    /**
     * 获取分享前缀信息
     */
    @GET("/api/system/param")
    Observable<BaseResponse<String>> getShareHintText(@Query("name") String name);

    /**
     * 获取无广告免费时间
     */
    @GET("/pub/user/free/ad/expire/time")
    Observable<BaseResponse<String>> getFreeAdTime();

    /**
     * 获取隐私协议开关
     */
    @GET("/api/system/param?name=HY_PRIVACY_AGREEMENT_SWITCH")
    Observable<BaseResponse<String>> getPrivacyConfig();

    /**
     * 兑换邀请码奖励
     * @param body
     */
    @POST("/pub/bind/user/invited/code")
    Observable<BaseResponse<String>> inviteCodeExchange(@Body InviteCodeExchangeQuestDto body);

    /**
     * 获取邮件配置
     */
    @GET("/pub/letter/show/info")
    Observable<BaseResponse<LetterShowBean>> getPubLetterShowInfo();

    /**
     * 获取邮件内容
     */
    @GET("/pub/letter/detail")
    Observable<BaseResponse<LetterDetailsBean>> getPubLetterDetails(@Query("letterId") int letterId);

    /**
     * 获取分享内容
     */
    @GET("/api/cd/share/content")
    Observable<BaseResponse<ShareContentBean>> getShareContent();
}
