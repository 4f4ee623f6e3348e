/*
 * Shows a grid of recharge packages for buying gold ingots, lets the user pick one and a pay
 * method, and hands the purchase to IngotsRechargePresenter. initView links the presenter to this
 * activity and sets the default pay method before initData asks for the package list, which
 * returns through showRechargeList. A tap on the pay button sends the chosen package id to the
 * presenter. The presenter answers through rechargeSuccess or rechargeFailed, and success posts
 * events so other screens can refresh.
 */
package com.evnevan.main.mine.recharge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.main.mine.data.bean.PurchaseStatus;
import com.evnevan.main.mine.data.bean.RechargeBean;
import com.evnevan.support.event.GotoSeeBookEvent;
import com.evnevan.support.event.UpdateCoinEvent;
import com.evnevan.support.widget.dialog.IngotsRechargeFailedDialog;
import com.evnevan.support.widget.dialog.IngotsRechargeSuccessDialog;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.LogUtils;
import com.brisafen.support.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 书币充值页面
 **/
public class IngotsRechargeActivity extends AbstractBaseActivity<IngotsRechargeContract.View, IngotsRechargePresenter>
        implements IngotsRechargeContract.View {

    /**
     * Intent extra telling whether the screen was opened from the account page; read in initView
     * and used only when the user chooses to go reading after a success.
     */
    public static final String EXTRA_KEY_FROM_ACCOUNT_UI = "extra_key_from_account_ui";
    @BindView(R.id.mRvRecharge)
    RecyclerView mRvRecharge;
    @BindView(R.id.mRgPay)
    RadioGroup mRgPay;
    @BindView(R.id.mTvPay)
    TextView mTvPay;

    private BaseQuickAdapter<RechargeBean, BaseViewHolder> mRechargeAdapter;
    private IngotsRechargeSuccessDialog mIngotsRechargeSuccessDialog;
    private IngotsRechargeFailedDialog mIngotsRechargeFailedDialog;
    /**
     * Read by both the click handler and the item binder, so it must be an adapter position; a
     * value of -1 makes onRecharge do nothing.
     */
    private int mSelectPos = 0;//是否选中充值项.默认选中第一个
    /**
     * Time of the last accepted pay tap in milliseconds; starting at 0 lets the first tap through.
     */
    private long lastRechargeTime;
    private boolean isFromAccountUI;

    public static void start(Context context, boolean isFromAccountUI) {
        Intent intent = new Intent(context, IngotsRechargeActivity.class);
        intent.putExtra(EXTRA_KEY_FROM_ACCOUNT_UI, isFromAccountUI);
        context.startActivity(intent);
    }

    @OnClick(R.id.mTvPay)
    void onRecharge() {
        if (mSelectPos == -1) {
            return;
        }
        // Example: an accepted tap at 10000 ms stores 10000; a tap at 11500 gives 1500, not over
        // 2000, and is dropped, while one at 12001 passes.
        long northTime = System.currentTimeMillis();
        // 进行防重复点击判断(间隔大于2秒)
        if (northTime - lastRechargeTime > 2000) {
            lastRechargeTime = northTime;
            LogUtils.d("");
            // The timestamp is stored before the item is checked, so a tap on a missing or id-less
            // package still starts the 2 second wait.
            RechargeBean rechargeBean = mRechargeAdapter.getItem(mSelectPos);
            if (rechargeBean == null || TextUtils.isEmpty(rechargeBean.getId())) {
                return;
            }
            mPresenter.recharge(rechargeBean.getId());
        }
    }

    @Override
    protected void initData() {
        mPresenter.getRechargeList();
    }

    @Override
    protected void initView() {
        // Must run before changePayType below, because the presenter builds its pay manager from
        // the activity it stores here.
        mPresenter.initPay(this);
        isFromAccountUI = getIntent().getBooleanExtra(
                EXTRA_KEY_FROM_ACCOUNT_UI, false);
        initRecyclerView();
        mTvPay.setEnabled(true);
        mRgPay.setOnCheckedChangeListener((group, checkedId) -> changePayType(checkedId));
        // Sets the default pay type to Alipay (2) so the presenter has a pay manager before the
        // first tap; the radio listener keeps it in step afterwards.
        changePayType(R.id.mRbAlipay);
    }

    // 2: 支付宝, 3: 微信
    private void changePayType(int checkedId) {
        int payType = 2;
        // Any id other than the WeChat button maps to 2.
        if (checkedId == R.id.mRbWeChat) {
            payType = 3;
        }
        mPresenter.changePayType(payType);
    }

    private void initRecyclerView() {
        mRvRecharge.setLayoutManager(new GridLayoutManager(this, 3));
        mRechargeAdapter = new BaseQuickAdapter<RechargeBean, BaseViewHolder>(R.layout.adapter_ingots_recharge) {
            @Override
            protected void convert(BaseViewHolder helper, RechargeBean item) {
                // Each bind compares its position to mSelectPos, so only the chosen cell is marked
                // selected and has its check icon toggled on.
                boolean isCheck = helper.getAdapterPosition() == mSelectPos;
                helper.itemView.setSelected(isCheck);
                helper.setGone(R.id.iv_check, isCheck);
                helper.setText(R.id.tv_money_renminbi, "\u00A5" + StringUtil.getTwoDecimalsValue(item.getPrice()))
                        .setText(R.id.tv_money_ingots, String.valueOf(item.getGoldIngot()));
            }
        };
        mRvRecharge.setAdapter(mRechargeAdapter);
        mRechargeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rebinding the whole list is what clears the mark from the previously chosen cell.
            mSelectPos = position;
            mRechargeAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_ingots_recharge;
    }

    @Override
    protected IngotsRechargePresenter createPresenter() {
        return new IngotsRechargePresenter();
    }

    @Override
    public void showRechargeList(List<RechargeBean> data) {
        mRechargeAdapter.setNewData(data);
    }

    @Override
    public void rechargeFailed() {
        if (mIngotsRechargeFailedDialog == null) {
            mIngotsRechargeFailedDialog = new IngotsRechargeFailedDialog(this);
        }
        mIngotsRechargeFailedDialog.show();
    }

    @Override
    public void rechargeSuccess(PurchaseStatus response) {
        LogUtils.e(response.toString());
        // The dialog and its callback are built once and reused; each later success only refreshes
        // the counts shown.
        if (mIngotsRechargeSuccessDialog == null) {
            mIngotsRechargeSuccessDialog = new IngotsRechargeSuccessDialog(this);
            mIngotsRechargeSuccessDialog.setOnResultCallback(
                    new IngotsRechargeSuccessDialog.OnResultCallback() {
                        @Override
                        public void onLookAccountDetail() {
                        }

                        @Override
                        public void onGotoReading() {
                            // The reading event is posted only when the screen came from the
                            // account page; either way the screen closes.
                            if (isFromAccountUI) {
                                EventBus.getDefault().post(new GotoSeeBookEvent());
                            }
                            finish();
                        }
                    });
        }
        mIngotsRechargeSuccessDialog.setRechargeIngotsNum(response.getGoldIngotNum());
        mIngotsRechargeSuccessDialog.setAccountBalance(response.getBalanceGoldIngot());
        mIngotsRechargeSuccessDialog.show();
        // Posted on every success so listeners can reload the coin balance.
        EventBus.getDefault().post(new UpdateCoinEvent());
    }
}
