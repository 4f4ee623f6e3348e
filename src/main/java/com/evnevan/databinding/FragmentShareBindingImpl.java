/*
 * Looks up the twelve views with ids plus the ScrollView root of fragment_share in one pass. It
 * hands the twelve to FragmentShareBinding and keeps the root itself. After construction the
 * binding stays dirty until executeBindings runs, and that only clears the flag because there are
 * no variables or observed fields. The dirty flag is read and written under the instance lock.
 */
package com.evnevan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evnevan.R;

public class FragmentShareBindingImpl extends FragmentShareBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 12 follow the order of the parent constructor's view parameters. A new id must
    // therefore be added here, to the slot count and to that constructor call together; slot 0 is
    // the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_invited_human, 1);
    sViewsWithIds.put(R.id.tv_advanced_days, 2);
    sViewsWithIds.put(R.id.tv_invited_code, 3);
    sViewsWithIds.put(R.id.tv_copy_invited_code, 4);
    sViewsWithIds.put(R.id.tv_copy_invited_link, 5);
    sViewsWithIds.put(R.id.tv_save_pic, 6);
    sViewsWithIds.put(R.id.tv_rules, 7);
    sViewsWithIds.put(R.id.tv_fill_invited, 8);
    sViewsWithIds.put(R.id.tv_book_count, 9);
    sViewsWithIds.put(R.id.iv_invited_qr_code, 10);
    sViewsWithIds.put(R.id.cl_to_book_box, 11);
    sViewsWithIds.put(R.id.iv_to_book_box, 12);
  }
  /**
   * The root has no field in the parent class, so it is held here from slot 0.
   */
  @NonNull
  private final android.widget.ScrollView mboundView0;

  public FragmentShareBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 slots: the root plus the twelve mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private FragmentShareBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
      );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // Once lookup is done the root's tag is cleared, and setRootTag then ties the root to this
    // binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value means a rebind is pending; 0x1 is the only flag used.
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
    // Every variable id is accepted and reported as set, though nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields nothing is observed, so no field change asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing to 0 makes hasPendingBindings return false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
