/*
 * Keeps a tab fragment's network-error view in step with connectivity and reloads data when the
 * connection returns. The network receiver is registered with the host activity for the fragment's
 * whole life, from onCreate to onDestroy, while this fragment listens as an observer only between
 * onResume and onPause. On resume, and when the tab becomes visible after initialisation, the
 * error view is shown or hidden from the current network state. A reconnect hides the view, starts
 * an update check and calls loadData.
 */
package com.brisafen.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalletia.app.updater.utils.AppUpdaterAction;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.mvp.BaseView;
import com.brisafen.support.reciver.NetStateChangeReceiver;
import com.brisafen.support.utils.NetworkUtils;

import java.util.Objects;

public abstract class BaseTabFragment<V extends BaseView, P extends AbstractBasePresenter<V>>
        extends AbstractBaseFragment<V, P> implements NetStateChangeReceiver.NetStateChangeObserver {
    protected View mNetErrorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //不管是否可见都需要注册广播，所以在这里进行注册
        FragmentActivity activity = getActivity();
        // Throws NullPointerException if the fragment has no activity, rather than registering the
        // receiver without one.
        Objects.requireNonNull(activity);
        NetStateChangeReceiver.registerReceiver(activity);
    }

    @Override
    protected void initView() {
        // The subclass may return null here, so every later use of mNetErrorView checks for null
        // first.
        mNetErrorView = setNetErrorView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!NetworkUtils.isAvailable()) {
            if (mNetErrorView != null) {
                mNetErrorView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mNetErrorView != null) {
                mNetErrorView.setVisibility(View.GONE);
            }
        }
        // The observer is added here and removed in onPause, so disconnect and connect callbacks
        // reach this fragment only while it is resumed.
        NetStateChangeReceiver.registerObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        NetStateChangeReceiver.unRegisterObserver(this);
    }

    //在这里取消广播注册
    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        NetStateChangeReceiver.unRegisterReceiver(activity);
    }

    /**
     * 获取网络错误view
     */
    protected abstract View setNetErrorView();

    /**
     * 请求数据
     */
    protected abstract void visibleLoadData();

    @Override
    public void onNetDisconnected() {
        if (mNetErrorView != null) {
            mNetErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetworkType networkType) {
        if (mNetErrorView != null) {
            mNetErrorView.setVisibility(View.GONE);
        }
        AppUpdaterAction.autoCheckUpdate();
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isInit comes from the superclass, and until it is set, visibility changes do nothing
        // here. Only turning visible refreshes the error view and calls visibleLoadData, which
        // runs even when offline.
        if (isInit) {
            if (isVisibleToUser) {
                if (!NetworkUtils.isAvailable()) {
                    if (mNetErrorView != null) {
                        mNetErrorView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mNetErrorView != null) {
                        mNetErrorView.setVisibility(View.GONE);
                    }
                }
                visibleLoadData();
            }
        }
    }

}
