/*
 * Declares Retrofit endpoints for recharging: listing products, starting a payment for a product
 * id through either of two channels, and checking an order's result by its id.
 */
package com.evnevan.support.net;

import com.evnevan.main.mine.data.bean.AliPayBean;
import com.evnevan.main.mine.data.bean.PurchaseStatus;
import com.evnevan.main.mine.data.bean.RechargeBean;
import com.evnevan.main.mine.data.bean.WeChatPayBean;
import com.brisafen.support.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PayApi {

    /**
     * 微信支付
     */
    @FormUrlEncoded
    @POST("/user/pay/wx")
    Observable<BaseResponse<WeChatPayBean>> rechargeByWechat(@Field("productId") String productId);

    /**
     * 支付宝支付
     */
    @FormUrlEncoded
    @POST("/user/pay/alipay")
    Observable<BaseResponse<AliPayBean>> rechargeByAliPay(@Field("productId") String productId);

    /**
     * Form-encoded POST carrying only orderId; its PurchaseStatus arrives wrapped in BaseResponse.
     */
    @FormUrlEncoded
    @POST("/user/order/result")
    Observable<BaseResponse<PurchaseStatus>> getRechargeStateAfterPay(@Field("orderId") String orderId);

    /**
     * Parameterless GET; the list comes back inside BaseResponse.
     */
    @GET("/api/list/product")
    Observable<BaseResponse<List<RechargeBean>>> getRechargeLists();
}
