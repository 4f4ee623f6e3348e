/*
 * Outcome of a payment: success, or failure with a code and reason.
 */
package com.brisafen.payadapter.support;

public interface OnPayResultCallback {
    void onSuccess();

    void onFailed(int code, String reason);
}
