/*
 * Base activity that gives every subclass a transparent status bar, an optional layout from
 * getContentViewId, a cached content root, and a fixed startup order of init, then initView, then
 * initData. It also owns at most one loading dialog at a time. Each show replaces the previous
 * dialog, and the dialog is dismissed before the activity is destroyed.
 */
package cn.dalletia.android.feedback.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.dalletia.android.feedback.utils.ImmersionUtils;
import cn.dalletia.android.feedback.widget.LoadingDialog;

public abstract class AbstractActivity extends AppCompatActivity {

    protected ViewGroup mRootLayout;
    private LoadingDialog loadingDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionUtils.setStatusBarTransparent(this, true, false);

        // A zero id skips setContentView, so the subclass must set or build its views itself in
        // the hooks below.
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
        }

        mRootLayout = findViewById(android.R.id.content);
        // The hooks run after the layout is set, so initView can already look views up with
        // getView.
        init();
        initView();
        initData();

    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that it does not outlive its window.
        dismissLoadingDialog();
        super.onDestroy();
    }

    protected void showLoadingDialog() {
        // Dismissing first means repeated calls replace the tracked dialog instead of leaving
        // older ones untracked.
        dismissLoadingDialog();
        try {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
                // The field is cleared only if dismiss returns normally.
                loadingDialog = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    protected abstract int getContentViewId();

    protected void init(){

    }


    protected abstract void initView();

    protected abstract void initData();


    protected <V extends View> V getView(@IdRes int id) {
        return (V) findViewById(id);
    }


    public static void startActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
