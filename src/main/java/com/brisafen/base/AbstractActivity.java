/*
 * Base activity that styles the status bar, inflates the layout, binds views with ButterKnife, and
 * then calls initView and initData in that order. Subclasses supply the layout id; an id of 0
 * means no layout and no binding. Static helpers start other activities with optional extras.
 */
package com.brisafen.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.brisafen.support.utils.ThemeUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class AbstractActivity extends AppCompatActivity {

    protected ViewGroup mRootLayout;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the status bar style applies from the first layout.
        ThemeUtil.setStatusBarTransparent(this, isTransparentStatusBar(), isSetHalfTransparentStatusBar());
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
            mUnbinder = ButterKnife.bind(this);
        }
        // Read after setContentView, so it is the content frame that holds the inflated layout.
        mRootLayout = findViewById(android.R.id.content);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Null when getContentViewId returned 0 and nothing was bound.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();

    protected boolean isTransparentStatusBar() {
        return true;
    }

    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }

    public static void startActivity(Context context, Class<?> clazz) {
        startActivity(context, null, clazz);
    }

    public static void startActivity(Context context, Bundle bundle, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        // Extras are copied into the intent only when a bundle is given.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
