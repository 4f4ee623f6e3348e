/*
 * Screen that shows activity_new_share with a presenter that has no actions; its only behaviour is
 * closing when the back icon is tapped.
 */
package com.evnevan.main.mine.share;

import butterknife.OnClick;

import com.evnevan.R;
import com.brisafen.support.mvp.AbstractBaseActivity;

public class NewShareActivity extends AbstractBaseActivity<NewShareContract.View,NewSharePresenter> implements NewShareContract.View{


    @Override
    protected NewSharePresenter createPresenter() {
        return new NewSharePresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_new_share;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Bound to iv_back; finishing returns to the previous screen.
     */
    @OnClick(R.id.iv_back)
    void onFinish() {
        finish();
    }
}
