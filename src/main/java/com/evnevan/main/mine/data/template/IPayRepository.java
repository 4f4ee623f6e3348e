/*
 * Declares the payment operations: starting a WeChat or Alipay recharge by recharge id, checking
 * an order's state after payment, and fetching the recharge list.
 */
package com.evnevan.main.mine.data.template;

import com.evnevan.main.mine.data.bean.AliPayBean;
import com.evnevan.main.mine.data.bean.PurchaseStatus;
import com.evnevan.main.mine.data.bean.RechargeBean;
import com.evnevan.main.mine.data.bean.WeChatPayBean;
import com.brisafen.support.rxjava.RxObserver;

import java.util.List;

/**
 * Each method returns nothing and delivers its result or failure through the given RxObserver.
 */
public interface IPayRepository {

    /**
     * 微信充值
     */
    void rechargeByWechat(String rechargeId , RxObserver<WeChatPayBean> callback);

    /**
     * aliPay支付
     *
     */
    void rechargeByAliPay(String rechargeId, RxObserver<AliPayBean> callback);

    /**
     * 获取支付后的支付状态
     *
     */
    void getRechargeStateAfterPay(String orderId, RxObserver<PurchaseStatus> callback);

    /**
     * 获取充值列表
     *
     */
    void getRechargeList(RxObserver<List<RechargeBean>> callback);
}
