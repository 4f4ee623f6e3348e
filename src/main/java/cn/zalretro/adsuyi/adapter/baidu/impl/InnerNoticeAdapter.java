/*
 * Wraps one Baidu NativeResponse as an in-app notice ad shown in a dialog. showInnerNoticeAd
 * builds the dialog, binds the response's image, title and description plus the Baidu platform
 * icon, and shows it. It then registers the dialog's views with the response, using this object as
 * the interaction listener, so Baidu's expose, failure and click callbacks arrive here and go on
 * to the ADSuyi listener. Dialog events go through InnerNoticeCallback, which reads the dialog
 * field; releasing dismisses and drops the dialog.
 */
package cn.zalretro.adsuyi.adapter.baidu.impl;

import android.app.Activity;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.data.ADSuyiInnerNoticeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener;
import cn.zalretro.adsuyi.adapter.baidu.R;
import cn.zalretro.adsuyi.adapter.baidu.widget.dialog.InnerNoticeDialog;

import com.baidu.mobads.sdk.api.NativeResponse;

public class InnerNoticeAdapter extends AdapterBase<ADSuyiInnerNoticeAdListener,NativeResponse> implements ADSuyiInnerNoticeAdInfo,NativeResponse.AdInteractionListener {

    /**
     * Set on the first successful show and never cleared, so each adapter opens at most one
     * dialog.
     */
    private boolean shown;
    /**
     * Package-visible so InnerNoticeCallback can reach it; null before showing and after release.
     */
    InnerNoticeDialog dialog;



    public InnerNoticeAdapter(String posId) {
        super(posId);
    }




    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void onADExposed() {
        if (null != getAdListener()){
            getAdListener().onAdExpose(this);
        }
    }

    @Override
    public void onADExposureFailed(int i) {
        if (null != getAdListener()){
            // Baidu's failure code is passed through unchanged as the error code.
            getAdListener().onAdFailed(new ADSuyiError(i,"浮窗广告渲染失败"));
        }
    }

    @Override
    public void onADStatusChanged() {

    }

    @Override
    public void onAdClick() {
        if (null != getAdListener()){
            getAdListener().onAdClick(this);
        }

        // The dialog hears of the click only after the listener does; the null check covers the
        // time before show and after release.
        if (null != dialog){
            dialog.handleAdClick();
        }
    }

    @Override
    public void onAdUnionClick() {
        // Unlike onAdClick, this path reports the click but does not notify the dialog.
        if (null != getAdListener()){
            getAdListener().onAdClick(this);
        }
    }

    @Override
    public void releaseAdapter() {
        super.releaseAdapter();
        if (null != dialog){
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void showInnerNoticeAd(Activity activity) {
        // Returns early on a missing activity, a released adapter, a repeat show or no Baidu
        // response.
        if (null == activity || isReleased() || !isReady() || hasShown() || hasExpired() || null == getAdapterAdInfo()){
            return;
        }
        // Marked before the dialog is built, so a second call returns early even if building or
        // showing the dialog fails.
        shown = true;
        dialog = new InnerNoticeDialog(activity);
        dialog.setListener(new InnerNoticeCallback(this));
        //查询暗黑模式，结果未使用
        ADSuyiSdk.getInstance().isDarkMode();
        dialog.bindData(getAdapterAdInfo().getImageUrl(),
                getAdapterAdInfo().getTitle(),
                getAdapterAdInfo().getDesc(),
                R.drawable.adsuyi_baidu_platform_icon);
        dialog.show();

        if (null == getAdapterAdInfo() || null == dialog){
            return;
        }
        // Registration comes after show(), so Baidu tracks the views of the displayed dialog.
        getAdapterAdInfo().registerViewForInteraction(dialog.getContainerView(),dialog.getClickViews(), null, this);
    }
}
