/*
 * Shows the invite screen. On load it asks the presenter for invite info, then fills in the
 * counts, the invite code and a QR image built from the share page URL. The buttons copy the code
 * or the URL to the clipboard, or save the QR image to the album after a storage permission
 * request. Entering a code and pressing the keyboard's Done action sends it to the presenter for
 * binding. A sticky BindSucevent on the event bus triggers a fresh fetch, so the fragment
 * registers in initView and unregisters in onDestroyView.
 */
package com.evnevan.main.mine.share.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.evnevan.R;
import com.evnevan.main.mine.data.bean.InviteInfoBean;
import com.evnevan.support.event.BindSucevent;
import com.evnevan.util.BitmapUtils;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.utils.DateUtils;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.utils.QRCodeUtil;
import com.brisafen.support.utils.SPUtil;
import com.brisafen.support.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewShareFragment extends AbstractBaseFragment<NewShareContract.View, NewSharePresenter>
        implements NewShareContract.View {
    @BindView(R.id.iv_qr)
    ImageView mImgQrCode;
    @BindView(R.id.tv_qr)
    TextView mTvQr;
    @BindView(R.id.tv_copy_qr)
    TextView mTvCopy;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.tv_link)
    TextView mTvLink;
    @BindView(R.id.et_qr)
    TextView mEtQr;
    @BindView(R.id.tv_reward_people_value)
    TextView mTvPeoples;
    @BindView(R.id.tv_days_value)
    TextView mTvDays;
    @BindView(R.id.tv_free_time)
    TextView mTvTime;

    /**
     * Holds the last invite info shown. It stays null until the first successful fetch, so
     * onCopyLink does nothing before then.
     */
    private InviteInfoBean mInviteInfo;

    /**
     * Built in showInviteInfo and read by onSave. It is null until data arrives, so save clicks
     * before then do nothing.
     */
    private Bitmap qrBitmap;

    @OnClick(R.id.tv_copy_qr)
    void onCopy() {
        // Returns early if the view has been unbound, because the method copies whatever code text
        // is currently displayed.
        if (mTvQr == null || mTvQr.getText() == null)
            return;
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", mTvQr.getText());
        cm.setPrimaryClip(mClipData);
        ToastUtil.show("复制成功");
    }

    @OnClick(R.id.tv_link)
    void onCopyLink() {
        if (mInviteInfo == null || mInviteInfo.getSharePageUrl() == null)
            return;
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", mInviteInfo.getSharePageUrl());
        cm.setPrimaryClip(mClipData);
        ToastUtil.show("复制成功");
    }

    @OnClick(R.id.tv_save)
    void onSave() {
        if (qrBitmap != null)
            saveBitmapToFile(qrBitmap);
    }

    @Override
    public void showInviteInfo(InviteInfoBean bean) {
        if (bean == null)
            return;
        mInviteInfo = bean;
        mTvPeoples.setText(bean.getInviteNumber());
        mTvDays.setText(bean.getTotalFreeAdDays());
        mTvQr.setText(bean.getInvitedCode());
        // An IsWriteCode of 0 hides the code entry field but keeps its space in the layout
        // (INVISIBLE, not GONE). Any other value shows the field.
        mEtQr.setVisibility(bean.getIsWriteCode() == 0 ? View.INVISIBLE : View.VISIBLE);
        // The QR encodes the share page URL at 110 dp square, converted to pixels for the screen
        // density. Rebuilding it on each fetch keeps onSave in step with the latest URL.
        qrBitmap = QRCodeUtil.createQRCodeBitmap(bean.getSharePageUrl(), DensityUtil.dip2px(getActivity(), 110), DensityUtil.dip2px(getActivity(), 110));
        mImgQrCode.setImageBitmap(qrBitmap);
    }

    @Override
    public void bindSuccess(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    protected void loadData() {
        mPresenter.getInviteInfo();
    }

    @Override
    protected void initView() {
        // Checked so that a repeated call does not register twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only the Done IME action triggers a bind, and returning true consumes it. Other actions
        // return false, so their default handling continues.
        mEtQr.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String code = mEtQr.getText().toString();
                ToastUtil.show("绑定" + code);
                mPresenter.bindByCode(code);
                return true;
            }
            return false;
        });
        // A stored FreeAdTime of 0 hides the ad-free line. Otherwise the value is read as epoch
        // milliseconds and formatted to the second into the string resource.
        if (SPUtil.getLong("FreeAdTime") == 0) {
            mTvTime.setVisibility(View.GONE);
        } else {
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(getString(R.string.tv_ad_free_show_format, DateUtils.parseMillisecondToString(SPUtil.getLong("FreeAdTime"), "yyyy-MM-dd HH:mm:ss")));
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_new_share_layout;
    }

    @Override
    protected NewSharePresenter createPresenter() {
        return new NewSharePresenter();
    }

    /**
     * Because the subscription is sticky, a BindSucevent posted before registration is still
     * delivered when the fragment registers. The counts then refresh on the main thread after a
     * bind made elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void bindInviteSuc(BindSucevent event) {
        mPresenter.getInviteInfo();
    }

    public void saveBitmapToFile(Bitmap bitmapPoster) {
        try {
            // The album write happens only inside the callback, when the flag reports a grant; a
            // denial does nothing. The catch covers only exceptions thrown while making the
            // request, not anything raised later in the callback.
            XCSUPrivacySDK.instance().requestPermission(getActivity(), getResources().getString(R.string.tv_storage_title), getResources().getString(R.string.tv_storage_info), new XCSUPrivacySDK.OnPrivacyCallBack() {
                @Override
                public void onEvent(PrivacyEvent event) {
                    if (event.getFlag() == XCSUPrivacySDK.FLAG_GRANTED) {
                        BitmapUtils.saveToAlbum(bitmapPoster);
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("保存失败");
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in initView, so no event reaches a
        // fragment whose views are gone.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only drops the reference; the bitmap itself is not recycled here.
        if (qrBitmap != null)
            qrBitmap = null;
    }
}
