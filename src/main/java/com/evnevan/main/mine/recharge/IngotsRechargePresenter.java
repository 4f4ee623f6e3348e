/*
 * Runs the gold ingot purchase flow for the recharge view through a pay repository and a pay
 * manager. recharge picks Alipay or WeChat by the stored pay type, asks the repository to create
 * an order, and packs the returned fields into a map for mBasePayManager. On SDK success it asks
 * the server for the order status, which decides between rechargeSuccess and rechargeFailed.
 * initPay must be called before changePayType, since the manager is built from the stored
 * activity, and changePayType before recharge. Every subscription is added to mRxManager.
 */
package com.evnevan.main.mine.recharge;

import android.app.Activity;

import com.evnevan.main.mine.data.bean.AliPayBean;
import com.evnevan.main.mine.data.bean.PurchaseStatus;
import com.evnevan.main.mine.data.bean.RechargeBean;
import com.evnevan.main.mine.data.bean.WeChatPayBean;
import com.evnevan.main.mine.data.factory.PayRepositoryFactory;
import com.evnevan.main.mine.data.template.IPayRepository;
import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.OnPayResultCallback;
import com.brisafen.payadapter.support.PayHelper;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * : 充值列表页面
 */
public class IngotsRechargePresenter extends AbstractBasePresenter<IngotsRechargeContract.View> implements IngotsRechargeContract.Presenter {

    private IPayRepository mPayRepository = PayRepositoryFactory.newInstance();
    private BasePayManager mBasePayManager;
    private Activity mActivity;
    /**
     * 2 for Alipay, 3 for WeChat; the default 0 makes recharge do nothing until changePayType
     * runs.
     */
    private int mPayType;

    @Override
    public void getRechargeList() {
        mPayRepository.getRechargeList(new RxObserver<List<RechargeBean>>() {
            @Override
            protected void onSuccess(List<RechargeBean> data) {
                mView.showRechargeList(data);
            }

            @Override
            public void onError(String error) {
                // A failed list load only shows the error text, unlike payment errors, which open
                // the failure dialog.
                mView.showMessage(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void rechargeByAliPay(String id) {
        mPayRepository.rechargeByAliPay(id, new RxObserver<AliPayBean>() {
            @Override
            protected void onSuccess(AliPayBean aliPayBean) {
                // Only the signed order info goes to the SDK for Alipay; the order value is kept
                // separately as the id for the later status check.
                Map<String, String> extraMap = new HashMap<>(1);
                extraMap.put("pay_key_order_info", aliPayBean.getSign());
                callPaySDK(aliPayBean.getOrder(), extraMap);
            }

            @Override
            public void onError(String error) {
                mView.rechargeFailed();
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void getRechargeStateAfterPay(String orderId) {
        mPayRepository.getRechargeStateAfterPay(orderId, new RxObserver<PurchaseStatus>() {
            @Override
            protected void onSuccess(PurchaseStatus response) {
                // Only status 1 counts as paid; any other value, or a request error, shows the
                // failure dialog.
                int status = response.getStatus();
                if (status == 1) {
                    mView.rechargeSuccess(response);
                } else {
                    mView.rechargeFailed();
                }
            }

            @Override
            public void onError(String error) {
                mView.rechargeFailed();
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    private void callPaySDK(final String orderId, Map<String, String> extraMap) {
        // Uses the manager built by the most recent changePayType call.
        mBasePayManager.pay(extraMap, new OnPayResultCallback() {
            @Override
            public void onSuccess() {
                // A success from the SDK is followed by a server status query, and only that
                // query's result decides which dialog appears.
                getRechargeStateAfterPay(orderId);
            }

            @Override
            public void onFailed(int payType, String reason) {
                mView.rechargeFailed();
            }
        });
    }

    @Override
    public void initPay(Activity activity) {
        this.mActivity = activity;
    }


    @Override
    public void changePayType(int payType) {
        this.mPayType = payType;
        // Rebuilt on every radio change, so callPaySDK uses the manager for the currently selected
        // pay type.
        mBasePayManager = PayHelper.getInstance().getPayManager(mActivity, payType);
    }

    @Override
    public void rechargeByWeChat(String id) {
        mPayRepository.rechargeByWechat(id, new RxObserver<WeChatPayBean>() {
            @Override
            protected void onSuccess(WeChatPayBean weChatPayBean) {
                // WeChat payment passes all seven prepay fields under these keys; getOrderId
                // supplies the id for the status check.
                Map<String, String> extraMap = new HashMap<>();
                extraMap.put("key_app_id", weChatPayBean.getAppid());
                extraMap.put("key_extData", weChatPayBean.getExtData());
                extraMap.put("key_nonceStr", weChatPayBean.getNoncestr());
                extraMap.put("key_partner_id", weChatPayBean.getPartnerid());
                extraMap.put("key_prepayid", weChatPayBean.getPrepayid());
                extraMap.put("key_sign", weChatPayBean.getSign());
                extraMap.put("key_timestamp", weChatPayBean.getTimestamp());
                callPaySDK(weChatPayBean.getOrderId(), extraMap);
            }

            @Override
            public void onError(String error) {
                mView.rechargeFailed();
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }


    /**
     * 支付宝,微信支付.
     */
    @Override
    public void recharge(String id) {
        // Values other than 2 and 3 fall through with no request and no callback to the view.
        if (mPayType == 2) {
            rechargeByAliPay(id);
        } else if (mPayType == 3) {
            rechargeByWeChat(id);
        }
    }
}
