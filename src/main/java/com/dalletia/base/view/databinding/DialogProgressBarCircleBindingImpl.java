/*
 * Binds a ProgressBarVM's message LiveData to the tvMsg text view. Setting the view model or a
 * change in the message sets bits in mDirtyFlags, and requestRebind schedules executeBindings.
 * executeBindings reads the current message, moves the LiveData observer to it, and writes both
 * the text and the visibility. Every read or write of mDirtyFlags happens under the instance lock,
 * because setters and executeBindings share it. While the message value is null, the text falls
 * back to the network_progress_loading string and the view is set to GONE; a non-null value is
 * shown as is, with VISIBLE.
 */
package com.dalletia.base.view.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalletia.base.view.BR;
import com.dalletia.base.view.R;

public class DialogProgressBarCircleBindingImpl extends DialogProgressBarCircleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogProgressBarCircleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and collects 2 views: index 0 is the root
        // LinearLayout and index 1 is the TextView. Both lookup tables are null because they are
        // not needed to find these views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DialogProgressBarCircleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observer slot; slot 0 is the message LiveData used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.tvMsg.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass writes the text and visibility
        // even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the all bit. It replaces the initial all-ones value, and since it falls
                // inside the 0x7 mask, the next pass recomputes everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears mDirtyFlags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; for any other id, false tells the caller that this layout
        // has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.dalletia.base.view.net.dialog.model.ProgressBarVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalletia.base.view.net.dialog.model.ProgressBarVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model as changed. It is set under the same lock that
            // executeBindings takes to read and clear the flags.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on the bindable viewModel property; requestRebind then schedules
        // executeBindings instead of running it right away.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the message LiveData registered in executeBindings; other ids report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMessage((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessage(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelMessage, int fieldId) {
        // A LiveData value change arrives as BR._all, which sets bit 0x1; returning true asks for
        // a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock, so changes that arrive
            // during this pass set new bits and cause another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelMessageGetValueJavaLangObjectNull = false;
        java.lang.CharSequence viewModelMessageGetValue = null;
        boolean viewModelMessageGetValueJavaLangObjectNull_viewModelMsgVisible = false;
        com.dalletia.base.view.net.dialog.model.ProgressBarVM viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> viewModelMessage = null;
        java.lang.CharSequence viewModelMessageGetValueTvMsgAndroidStringNetworkProgressLoading = null;
        int viewModelMsgVisibleViewVISIBLEViewGONE = 0;

        // 0x7 covers the message, the view model and the all bit; any of them forces both outputs
        // to be recomputed.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.message
                    viewModelMessage = viewModel.getMessage();
                }
                // Runs on every pass. Replacing the view model moves the observer to the new
                // LiveData, and a null view model or null message removes it.
                updateLiveDataRegistration(0, viewModelMessage);


                if (viewModelMessage != null) {
                    // read viewModel.message.getValue()
                    viewModelMessageGetValue = viewModelMessage.getValue();
                }


                // read viewModel.message.getValue() == null
                viewModelMessageGetValueJavaLangObjectNull = (viewModelMessageGetValue) == (null);
                // read !(viewModel.message.getValue() == null)
                viewModelMessageGetValueJavaLangObjectNull_viewModelMsgVisible = !(viewModelMessageGetValueJavaLangObjectNull);


                if ((dirtyFlags & 0x7L) != 0) {
                    if(viewModelMessageGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x7L) != 0) {
                    if(viewModelMessageGetValueJavaLangObjectNull_viewModelMsgVisible) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read viewModel.message.getValue() == null ? tvMsg.getResources().getString(R.string.network_progress_loading) : viewModel.message.getValue()
                viewModelMessageGetValueTvMsgAndroidStringNetworkProgressLoading = ((viewModelMessageGetValueJavaLangObjectNull) ? (tvMsg.getResources().getString(R.string.network_progress_loading)) : (viewModelMessageGetValue));
                // read !(viewModel.message.getValue() == null) ? View.VISIBLE : View.GONE
                viewModelMsgVisibleViewVISIBLEViewGONE = ((viewModelMessageGetValueJavaLangObjectNull_viewModelMsgVisible) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: a null message value gives the network_progress_loading text with GONE; a value
        // of "Saving" gives "Saving" with VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText returns early when the new text equals the current
            // one, which avoids a needless relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsg, viewModelMessageGetValueTvMsgAndroidStringNetworkProgressLoading);
            this.tvMsg.setVisibility(viewModelMsgVisibleViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.message
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): !(viewModel.message.getValue() == null) ? View.VISIBLE : View.GONE
        flag 4 (0x10L): !(viewModel.message.getValue() == null) ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.message.getValue() == null ? tvMsg.getResources().getString(R.string.network_progress_loading) : viewModel.message.getValue()
        flag 6 (0x40L): viewModel.message.getValue() == null ? tvMsg.getResources().getString(R.string.network_progress_loading) : viewModel.message.getValue()
    flag mapping end*/
}
