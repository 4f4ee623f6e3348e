/*
 * InnerNoticeDialog reports action-button taps and whether a close was manual or timed.
 */
package cn.zalretro.adsuyi.adapter.baidu.widget.dialog;

public interface InnerNoticeDialogListener {
    void onClick(boolean accepted);

    void onManuallyDismiss();

    void onAutoDismiss();
}
