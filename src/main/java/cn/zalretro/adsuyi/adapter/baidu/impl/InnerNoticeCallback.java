/*
 * Bridges dialog events back to the owning adapter's listener. A click first lets the dialog
 * handle it, then reports onAdClick. A user dismiss reports skip and then close, while an
 * automatic dismiss reports only close.
 */
package cn.zalretro.adsuyi.adapter.baidu.impl;

import cn.zalretro.adsuyi.adapter.baidu.widget.dialog.InnerNoticeDialogListener;

class InnerNoticeCallback implements InnerNoticeDialogListener {

    final InnerNoticeAdapter owner;

    InnerNoticeCallback(InnerNoticeAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onClick(boolean accepted) {
        if (null != owner.dialog){
            owner.dialog.handleClick();
        }
        if (null != owner.getAdListener()){
            owner.getAdListener().onAdClick(owner);
        }
    }

    @Override
    public void onManuallyDismiss() {
        if (null != owner.getAdListener()){
            owner.getAdListener().onAdSkip(owner);
            owner.getAdListener().onAdClose(owner);
        }
    }

    @Override
    public void onAutoDismiss() {
        if (null != owner.getAdListener()){
            owner.getAdListener().onAdClose(owner);
        }
    }
}
