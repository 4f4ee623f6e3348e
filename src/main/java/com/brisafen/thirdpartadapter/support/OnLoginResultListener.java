/*
 * Receives each login outcome: a ThirdLoginMessage on success, a cancel, or an error text.
 */
package com.brisafen.thirdpartadapter.support;

import com.brisafen.thirdpartadapter.support.bean.ThirdLoginMessage;

/**
 * Description: 三方授权回调
 */
public interface OnLoginResultListener {

    void onSuccess(ThirdLoginMessage bean);

    void onCancel();

    void onError(String msg);
}
