/*
 * Binds ReadHistoryActivity's annotated fields to views looked up under a root view, and attaches
 * click listeners that forward to the activity's handler methods. The one-argument constructor
 * uses the window's decor view as the root. Each lookup is required, so a missing view or a view
 * of the wrong type fails during construction. unbind reverses the work: it nulls the fields and
 * detaches the listeners, and it may run only once.
 */
package com.evnevan.main.mine.readhistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.NoScrollViewPager;
import com.brisafen.support.widget.TitleBar;

public class ReadHistoryActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private ReadHistoryActivity target;

    /**
     * These views received click listeners. They are kept so unbind can detach those listeners,
     * and each one is assigned in the constructor before its listener is set.
     */
    private View view2131298125;
    private View view2131297554;
    private View view2131296464;
    private View view2131296774;

    public ReadHistoryActivity_ViewBinding(ReadHistoryActivity target) {
        // Searches the whole window's view tree, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ReadHistoryActivity_ViewBinding(final ReadHistoryActivity target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        View view;
        // mTvDelete needs both a field and a click handler. The view is found once, cast to
        // TextView and kept for later detachment.
        view = Utils.findRequiredView(source, R.id.mTvDelete, "field 'mTvDelete' and method 'onDelete'");
        target.mTvDelete = Utils.castView(view, R.id.mTvDelete, "field 'mTvDelete'", TextView.class);
        view2131297554 = view;
        // Clicks go through a debouncing listener, so rapid repeat taps do not each reach
        // onDelete.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDelete();
            }
        });
        target.mllBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mllBottom'", LinearLayout.class);
        // bt_edit follows the same pattern as mTvDelete: it is cast to ImageView for the mEdit
        // field and wired to onEdit.
        view = Utils.findRequiredView(source, R.id.bt_edit, "field 'mEdit' and method 'onEdit'");
        target.mEdit = Utils.castView(view, R.id.bt_edit, "field 'mEdit'", ImageView.class);
        view2131296464 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEdit();
            }
        });
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", NoScrollViewPager.class);
        // tv_all_select and iv_exit have click handlers but no fields, so they are only found and
        // never cast.
        view = Utils.findRequiredView(source, R.id.tv_all_select, "method 'onAllSelect'");
        view2131298125 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAllSelect();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_exit, "method 'onBack'");
        view2131296774 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        ReadHistoryActivity target = this.target;
        // A second call throws instead of passing silently, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, activity code that checks these fields for null, as showDeleteNum does, sees
        // the unbound state.
        target.mRv = null;
        target.mSmartRefreshLayout = null;
        target.mTitleBar = null;
        target.mTvDelete = null;
        target.mllBottom = null;
        target.mEdit = null;
        target.mTabLayout = null;
        target.mVp = null;

        // Detaching the listeners drops the views' references to the anonymous listeners, which
        // hold the activity.
        view2131297554.setOnClickListener(null);
        view2131297554 = null;
        view2131296464.setOnClickListener(null);
        view2131296464 = null;
        view2131298125.setOnClickListener(null);
        view2131298125 = null;
        view2131296774.setOnClickListener(null);
        view2131296774 = null;
    }
}
