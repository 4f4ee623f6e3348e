/*
 * Connects a three-view layout to its binding: the constructor looks up the views, passes them to
 * the base class and marks the binding dirty. The later rebind runs executeBindings, which only
 * clears the dirty flag because there are no variables or observed fields. The dirty flag is read
 * and written under the instance lock.
 */
package com.evnevan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evnevan.R;

public class ActivityTxtReplaceBindingImpl extends ActivityTxtReplaceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array; slot 0 is the root, so three slots are
    // needed in all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_txt_replace, 1);
    sViewsWithIds.put(R.id.ll_add_replace, 2);
  }

  public ActivityTxtReplaceBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityTxtReplaceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base constructor takes the views in its own order (slots 2, 0, 1), not in slot order;
    // zero local fields means nothing is observed.
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
      , (android.widget.RelativeLayout) bindings[0]
      , (androidx.recyclerview.widget.RecyclerView) bindings[1]
      );
    this.rlContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag; any nonzero value means a rebind is pending.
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
    // Accepts any variable id and reports it as set, storing nothing.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
