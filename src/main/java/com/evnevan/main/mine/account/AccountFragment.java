/*
 * Shows one coin account, gold or ingots, chosen by the int from newInstance: 1 means gold, and
 * any other value gives the ingots layout. initView registers with EventBus, builds the list and
 * its header, then toggles and labels the header views. loadData asks AccountPresenter for the
 * account, which calls back showAccountInfo to fill the totals and replace the rows. Coin-update
 * and login events reload the data, and a go-to-book event closes the host activity and posts a
 * tab request.
 */
package com.evnevan.main.mine.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.tab.TabBookStoreFragment;
import com.evnevan.main.mine.data.bean.AccountInfoBean;
import com.evnevan.main.mine.recharge.IngotsRechargeActivity;
import com.evnevan.support.event.BottomTabSelectedEvent;
import com.evnevan.support.event.GotoSeeBookEvent;
import com.evnevan.support.event.LoginSuccessEvent;
import com.evnevan.support.event.UpdateCoinEvent;
import com.evnevan.support.manager.UserManager;
import com.brisafen.support.mvp.AbstractBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountFragment extends AbstractBaseFragment<AccountContract.View, AccountPresenter> implements AccountContract.View {

    @BindView(R.id.mRv)
    RecyclerView mRv;

    /**
     * Adapter over mLists, with the inflated header placed above the rows.
     */
    protected BaseQuickAdapter<AccountInfoBean.AccountListBean, BaseViewHolder> mAdapter;
    /**
     * The list object given to the adapter; showAccountInfo changes it in place rather than
     * replacing it, so the adapter keeps the same reference.
     */
    protected List<AccountInfoBean.AccountListBean> mLists;
    /**
     * These header views are looked up in initHeaderView rather than bound by id, because they
     * live in the inflated header, not the fragment layout.
     */
    private TextView mTvBalanceNum;
    private TextView mGrandTotalCoinNum;
    private TextView mTodayCoinNum;
    private TextView mTvCoinDesc;
    private TextView mTvCoinDetailLabel;
    private TextView mTvTitle;
    private TextView mTvBalance;

    private static String EXTRA_COIN_TYPE = "EXTRA_COIN_TYPE";

    public static AccountFragment newInstance(int coinType) {
        AccountFragment fragment = new AccountFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_COIN_TYPE,coinType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 1 means gold (see isGold); the same value is passed to the presenter.
     */
    private int mCoinType;
    private TextView mTvRecharge;
    private boolean isGold;
    private Group mGroupCoinNum;

    @Override
    protected int getContentView() {
        return R.layout.frg_gold;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // Expects the fragment to come from newInstance; a missing key reads as 0, which counts as
        // not gold.
        mCoinType = getArguments().getInt(EXTRA_COIN_TYPE);
        isGold = this.mCoinType == 1;
        // Must run before the lines below, because the header fields they use are only assigned
        // inside initRecyclerView.
        initRecyclerView();
        // Gold shows the cumulative and today counts and hides recharge; ingots does the reverse.
        mGroupCoinNum.setVisibility(isGold ? View.VISIBLE :View.GONE);
        mTvRecharge.setVisibility(isGold ? View.GONE : View.VISIBLE);

        mTvTitle.setText(isGold ? "金币说明" : "元宝说明");
        mTvCoinDetailLabel.setText(isGold ? "金币明细" : "元宝明细");
        mTvBalance.setText(isGold ? "金币余额" : "元宝余额");
        // This is the default text from resources; showAccountInfo later overwrites it with the
        // description in the bean.
        mTvCoinDesc.setText(isGold ? R.string.gold_coin_desc : R.string.ingots_coin_desc);

        mTvRecharge.setOnClickListener(view -> {
            // Only when checkLogin returns true is the recharge screen opened.
            if(UserManager.getInstance().checkLogin(activity)){
                IngotsRechargeActivity.start(activity,true);
            }
        });
    }

    private void initRecyclerView() {
        mLists = new ArrayList<>();

            mRv.setLayoutManager(new LinearLayoutManager(activity));
            mAdapter = new BaseQuickAdapter<AccountInfoBean.AccountListBean, BaseViewHolder>(R.layout.adapter_coin_detail, mLists) {
                @Override
                protected void convert(BaseViewHolder holder, AccountInfoBean.AccountListBean item) {
                    ((TextView) holder.getView(R.id.tv_title)).setText(item.getSourceUse());
                    ((TextView) holder.getView(R.id.tv_date)).setText(item.getCreateTime());
                    ((TextView) holder.getView(R.id.tv_coin)).setText((item.getType() == 1 ? "+" : "-") + item.getNumber());

                }
            };
            // The header is inflated without a parent and then given to the adapter as its header
            // view.
            View header = LayoutInflater.from(activity).inflate(R.layout.header_coin, null);
            initHeaderView(header);

        mAdapter.setHeaderView(header);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected AccountPresenter createPresenter() {
        return new AccountPresenter();
    }


    private void initHeaderView(View header) {
        mTvBalanceNum = header.findViewById(R.id.tv_coin_num);
        mGrandTotalCoinNum = header.findViewById(R.id.mTvCoinSum);
        mTodayCoinNum = header.findViewById(R.id.mTvCoinToday);
        mTvRecharge = header.findViewById(R.id.mTvRecharge);
        mGroupCoinNum = header.findViewById(R.id.group_gold_coin_num);
        mTvCoinDesc = header.findViewById(R.id.mTvCoinDesc);
        mTvCoinDetailLabel = header.findViewById(R.id.mTvCoinDetailLabel);
        mTvTitle = header.findViewById(R.id.mTvTitle);
        mTvBalance  = header.findViewById(R.id.tv_coin_num_tag);
    }

    @Override
    protected void loadData() {
        mPresenter.getAccountInfo(mCoinType);
    }

    @Override
    public void showAccountInfo(AccountInfoBean bean) {
        // All three counts are set for both coin types, though the last two are only visible for
        // gold.
        mTvBalanceNum.setText(String.valueOf(bean.getBalance()));
        mGrandTotalCoinNum.setText(String.valueOf(bean.getGoldCoinsCumulative()));
        mTodayCoinNum.setText(String.valueOf(bean.getTodayCountGoldCoins()));
        mTvCoinDesc.setText(bean.getDesc());
        // Clear then addAll replaces the rows in the shared list; getAccountList must not return
        // null, as addAll rejects null.
        mLists.clear();
        mLists.addAll(bean.getAccountList());
        mAdapter.notifyDataSetChanged();
        // The detail label is hidden when there are no rows.
        mTvCoinDetailLabel.setVisibility(mLists.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in initView; a view created again through initView registers
        // again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCoinEvent(UpdateCoinEvent event){
        // Reloads on every coin update so the balance and rows stay current.
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGotoSeeBookEvent(GotoSeeBookEvent event){
        // Finishes the host activity, then posts a tab-selection event naming TabBookStoreFragment
        // for another subscriber to act on.
        activity.finish();
        EventBus.getDefault().post(new BottomTabSelectedEvent(TabBookStoreFragment.class));
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginSuccessEvent event){
        loadData();
    }
}
