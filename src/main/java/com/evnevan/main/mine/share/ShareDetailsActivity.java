/*
 * Share-details screen that only inflates act_share_details and pairs itself with
 * ShareDetailPresenter; data and view setup are both empty.
 */
package com.evnevan.main.mine.share;

import com.evnevan.R;
import com.brisafen.support.mvp.AbstractBaseActivity;

public class ShareDetailsActivity extends AbstractBaseActivity<ShareDetailsContract.View,ShareDetailPresenter> implements ShareDetailsContract.View{

    @Override
    protected ShareDetailPresenter createPresenter() {
        return new ShareDetailPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_share_details;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Only calls the base class; nothing here needs releasing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
