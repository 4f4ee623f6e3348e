/*
 * Shows the feedback screen, with no other setup. Tapping either the QR-code image or the
 * add-group text calls IntentUtils.jumpToQQGroupCard with a fixed group number.
 */
package com.evnevan.main.mine.feedback;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnevan.R;
import com.brisafen.base.AbstractActivity;
import com.brisafen.support.utils.IntentUtils;

/**
 * 意见反馈，点击二维码或按钮加入QQ群
 */
public class FeedBackActivity extends AbstractActivity {

    @BindView(R.id.iv_qq_qrcode)
    ImageView ivQqQrcode;

    @Override
    protected int getContentViewId() {
        return R.layout.act_feedback;
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.iv_qq_qrcode, R.id.tv_add_group})
    void onJumpToQQ() {
        // Both click targets share this handler, so they always pass the same group number.
        IntentUtils.jumpToQQGroupCard(this, "123456789");
    }

    @Override
    protected void initData() {

    }

}
