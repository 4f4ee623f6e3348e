/*
 * Builds the concrete binding for activity_advances_features by mapping the layout's views into a
 * ten-slot array once and passing nine of them to the parent constructor. The root RelativeLayout
 * takes slot 0 and stays private here. With no variables or observables, the dirty flag only marks
 * a pending first pass, which executeBindings clears.
 */
package com.evnevan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evnevan.R;

public class ActivityAdvancesFeaturesBindingImpl extends ActivityAdvancesFeaturesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 9 hold the id-bearing views, and slot 0 is the root without an entry, which is
    // why the array size is 10.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.tv_free_time, 2);
    sViewsWithIds.put(R.id.tv_advanced_features, 3);
    sViewsWithIds.put(R.id.iv_add, 4);
    sViewsWithIds.put(R.id.tv_invite_friends_hint, 5);
    sViewsWithIds.put(R.id.tv_watch_video_hint, 6);
    sViewsWithIds.put(R.id.ll_bottom, 7);
    sViewsWithIds.put(R.id.tv_to_watch_video, 8);
    sViewsWithIds.put(R.id.tv_invite_friends, 9);
  }
  @NonNull
  private final RelativeLayout mboundView0;

  public ActivityAdvancesFeaturesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityAdvancesFeaturesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots are reordered to match the parent's parameter list. For example, ivAdd is
    // parameter one but comes from slot 4, and titleBar comes from slot 1.
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
      , (android.view.View) bindings[1]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
      );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the binding tag on the root so it can be reused.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single flag and schedules a rebind through requestRebind.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing to evaluate, so this only clears the flag that hasPendingBindings reads.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
