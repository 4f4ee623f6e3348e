/*
 * Sends the recharge-list, Alipay, WeChat-pay and post-payment order-status requests through
 * PayApi. Each method passes its call through RxHelper.handleResult(null) and subscribes the
 * caller's RxObserver, so results reach the caller only through that observer. The class keeps no
 * state; every method looks up the service with RetrofitApi.getServiceApi and returns right after
 * subscribing.
 */
package com.evnevan.main.mine.data.remote;

import com.evnevan.main.mine.data.bean.AliPayBean;
import com.evnevan.main.mine.data.bean.PurchaseStatus;
import com.evnevan.main.mine.data.bean.RechargeBean;
import com.evnevan.main.mine.data.bean.WeChatPayBean;
import com.evnevan.main.mine.data.template.IPayRepository;
import com.evnevan.support.net.PayApi;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;

import java.util.List;

public class PayRepository implements IPayRepository {
    @Override
    public void getRechargeList(RxObserver<List<RechargeBean>> observer) {
        RetrofitApi.getServiceApi(PayApi.class)
                .getRechargeLists()
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void rechargeByAliPay(String priceId, RxObserver<AliPayBean> observer) {
        // String.valueOf on a String argument returns it unchanged, except that a null priceId
        // becomes the text "null" instead of failing here; the WeChat and order-status calls below
        // behave the same way.
        RetrofitApi.getServiceApi(PayApi.class)
                .rechargeByAliPay(String.valueOf(priceId))
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void rechargeByWechat(String priceId, RxObserver<WeChatPayBean> observer) {
        RetrofitApi.getServiceApi(PayApi.class)
                .rechargeByWechat(String.valueOf(priceId))
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void getRechargeStateAfterPay(String orderNum, RxObserver<PurchaseStatus> observer) {
        RetrofitApi.getServiceApi(PayApi.class)
                .getRechargeStateAfterPay(String.valueOf(orderNum))
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }
}
