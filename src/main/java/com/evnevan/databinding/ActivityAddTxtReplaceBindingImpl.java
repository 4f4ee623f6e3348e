/*
 * Builds the concrete binding for activity_add_txt_replace by locating its views once through
 * mapBindings and passing the id-bearing ones to the parent. The layout declares no variables and
 * no observable fields, so the dirty-flag cycle only records that a first pass is pending and
 * clears it when executeBindings runs.
 */
package com.evnevan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evnevan.R;

public class ActivityAddTxtReplaceBindingImpl extends ActivityAddTxtReplaceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps view ids to slots in the bindings array. Slots 0 and 1 are the two containers without
    // an entry here, and slots 2 to 4 are the views with ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.et_original_text, 2);
    sViewsWithIds.put(R.id.et_replace_text, 3);
    sViewsWithIds.put(R.id.tv_add_txt_replace, 4);
  }
  @NonNull
  private final LinearLayoutCompat mboundView0;
  @NonNull
  private final LinearLayoutCompat mboundView1;

  public ActivityAddTxtReplaceBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size of 5 must cover the highest slot index, 4, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityAddTxtReplaceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 0 because nothing in this layout is observable.
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
      , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
      );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    // Clears the tag data binding used to find this view, so the tag is free for normal use.
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single flag bit is enough because there is only one thing to bind. requestRebind then
        // schedules executeBindings.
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
      // There are no expressions to evaluate, so a pass only resets the flag, after which
      // hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
