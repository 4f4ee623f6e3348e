/*
 * Base state for every ad controller: the activity and position id given at construction, an index
 * set by the caller, and a destroyed flag. destroy sets the flag first, then runs the onDestroy
 * hook, then drops the activity. Hooks can still use mActivity during destroy, but code running
 * afterwards finds it null.
 */
package com.belrivel.adsdk.support.base;

import android.app.Activity;

/**
 * One platform's controller for one ad position.
 */
public abstract class BelrivelBaseAdController {
    protected Activity mActivity;
    protected String posId;
    private int mAdIndex;
    private boolean isDestroy;

    public BelrivelBaseAdController(Activity activity, String posId) {
        mActivity = activity;
        this.posId = posId;
    }

    public void setAdIndex(int adIndex) {
        mAdIndex = adIndex;
    }

    public void init() {
        doInit();
    }

    public void destroy() {
        isDestroy = true;
        onDestroy();
        mActivity = null;
    }

    protected void onDestroy() {
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    protected abstract void doInit();

    public abstract void notifyAdLoadFailed(String code, String msg);

    public abstract String getAdPlatform();
}
