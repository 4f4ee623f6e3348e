/*
 * Uses NewbieGuide to highlight a view the caller passes in with a search hint, placed by a
 * RelativeCustomGuideView with Gravity.BOTTOM, an 8dp offset converted to pixels and ALIGN_CENTER,
 * then sets the TabBookStoreFragment.IS_SHOW_GUIDE preference to true.
 */
package com.evnevan.support.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.evnevan.bookstore.tab.TabBookStoreFragment;
import com.evnevan.support.widget.RelativeCustomGuideView;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.utils.SPUtil;

/**
 * Shows the bookstore's one-time guide under the given view and records it as shown.
 */
public class GuideViewManger {
    private final Activity mActivity;

    public GuideViewManger(Activity activity) {
        mActivity = activity;
    }

    public void showGuideView(View view) {
        NewbieGuide.with(mActivity)
                .addGuidePage(GuidePage.newInstance().addHighLight(view, new RelativeCustomGuideView(Gravity.BOTTOM,
                        DensityUtil.dip2px(mActivity, 8), RelativeCustomGuideView.ALIGN_CENTER, "点这里搜索你想看的书")))
                .show();
        // The flag is written as soon as show() returns, without waiting for the user to dismiss
        // the guide.
        SPUtil.putBoolean(TabBookStoreFragment.IS_SHOW_GUIDE, true);
    }
}
