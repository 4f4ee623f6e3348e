/*
 * Base fragment that inflates a layout, binds views, and runs loadData once, the first time it
 * both has a view and is visible to the user. Visibility comes from setUserVisibleHint, which may
 * arrive before or after onCreateView; isCanLoadData is called from both and acts only once the
 * view exists. After the first load, later hint changes call stopLoad. It also manages one lazily
 * created loading dialog tied to the host activity.
 */
package com.brisafen.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.widget.dialog.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class AbstractFragment extends Fragment {

    protected FragmentActivity activity;
    protected View mRootView;
    protected LoadingDialog mLoadingDialog;
    /*** 是否初始化完成  */
    protected boolean isInit;
    private boolean isFirstVisible = true;
    private boolean isLoad;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored at attach time so showLoading and the padding in onCreateView can use it.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getContentView(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        // Reset on each view creation, so a recreated view loads again once it is visible.
        isFirstVisible = true;
        isInit = true;
        if (isAddStatusBarHeightPaddingToRootView()) {
            // Adds top padding equal to the status bar height so content sits below a translucent
            // status bar.
            mRootView.setPadding(0, ImmersionUtils.getStatusBarHeightWithTranslucentStatus(activity), 0, 0);
        }
        initView();
        isCanLoadData();
        return mRootView;
    }

    protected abstract int getContentView();

    protected abstract void initView();

    protected void loadData() {
    }

    protected void stopLoad() {
    }

    protected void isCanLoadData() {
        if (!isInit) {
            return;
        }
        // Example: a true hint before the view exists does nothing; onCreateView later calls this
        // and loads. After that load, every call, visible or not, goes to stopLoad until a new
        // view resets isFirstVisible.
        if (getUserVisibleHint() && isFirstVisible) {
            loadData();
            isLoad = true;
            isFirstVisible = false;
        } else if (isLoad) {
            stopLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    public boolean isAddStatusBarHeightPaddingToRootView() {
        return false;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(@IdRes int id) {
        // Unchecked cast: a wrong T throws ClassCastException at the caller's assignment, not
        // here.
        return (T) mRootView.findViewById(id);
    }

    protected void showLoading() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(activity);
            // The cancel setting is read once, when the dialog is first created.
            mLoadingDialog.setCanceled(isLoadingCanceled());
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    protected void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Dropped so the next showLoading builds a fresh dialog.
            mLoadingDialog = null;
        }
    }

    protected boolean isLoadingCanceled() {
        return true;
    }

    public static void startActivity(Context context, Class<?> clazz) {
        AbstractActivity.startActivity(context, null, clazz);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }
}
