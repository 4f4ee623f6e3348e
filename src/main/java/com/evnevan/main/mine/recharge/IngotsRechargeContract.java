/*
 * Defines the two sides of the recharge screen: the view methods the presenter calls with the
 * package list and the purchase outcome, and the presenter actions the view triggers to load
 * packages, choose Alipay or WeChat, pay, and confirm payment status.
 */
package com.evnevan.main.mine.recharge;

import android.app.Activity;

import com.evnevan.main.mine.data.bean.PurchaseStatus;
import com.evnevan.main.mine.data.bean.RechargeBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface IngotsRechargeContract {

    interface View extends BaseView {

        void showRechargeList(List<RechargeBean> data);

        void rechargeFailed();

        void rechargeSuccess(PurchaseStatus response);
    }

    interface Presenter {

        /**
         * 获取充值项目列表
         */
        void getRechargeList();

        /**
         * 使用支付宝充值[集成联动]
         *
         * @param id 充值项目ID
         */
        void rechargeByAliPay(String id);

        /**
         * 主动发起一次支付成功状态确认请求[集成联动]
         *
         * @param orderId 订单ID
         */
        void getRechargeStateAfterPay(String orderId);

        /**
         * Stores the activity that the pay manager is later built from; must come before
         * changePayType.
         */
        void initPay(Activity activity);

        /**
         * 微信支付
         *
         * @param id 充值项目ID
         */
        void rechargeByWeChat(String id);

        /**
         * 支付宝支付和微信支付选中后切换
         *
         * @param payType 2支付宝,3微信
         */
        void changePayType(int payType);

        /**
         *   支付宝,微信支付.
         */
        void recharge(String id);
    }
}
