/*
 * Gives typed access to the views of the popwindow_read_content_operate layout: a
 * LinearLayoutCompat root that holds the AppCompatTextView children tv_copy and tv_replace. Both
 * inflate overloads build the tree and pass it to bind. bind looks up each child by ID and throws
 * as soon as one is absent. The object it returns keeps the root and both children in final
 * fields, so later code reads them without further lookups.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;

/**
 * Instances come only from bind, through the private constructor, so every field below was checked
 * to be non-null at creation.
 */
public final class PopwindowReadContentOperateBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * This is the same object as rootView, because bind passes the root for both arguments; the
     * layout has no separate container child.
     */
    @NonNull
    public final LinearLayoutCompat llContainer;

    @NonNull
    public final AppCompatTextView tvCopy;

    @NonNull
    public final AppCompatTextView tvReplace;

    private PopwindowReadContentOperateBinding(@NonNull LinearLayoutCompat rootView,
                                               @NonNull LinearLayoutCompat llContainer, @NonNull AppCompatTextView tvCopy,
                                               @NonNull AppCompatTextView tvReplace) {
        this.rootView = rootView;
        this.llContainer = llContainer;
        this.tvCopy = tvCopy;
        this.tvReplace = tvReplace;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static PopwindowReadContentOperateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopwindowReadContentOperateBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build the root's layout params from it, but
        // attaching is done by hand below. When attachToParent is true, parent must be non-null,
        // or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.popwindow_read_content_operate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopwindowReadContentOperateBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID currently being looked up, so a break out of this block leaves it
        // naming the first view not found. For example, a tree with tv_copy but no tv_replace ends
        // here with id equal to R.id.tv_replace.
        missingId: {
            // The root itself must be a LinearLayoutCompat; otherwise this cast throws
            // ClassCastException before any child is looked up.
            LinearLayoutCompat llContainer = (LinearLayoutCompat) rootView;

            id = R.id.tv_copy;
            AppCompatTextView tvCopy = rootView.findViewById(id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tv_replace;
            AppCompatTextView tvReplace = rootView.findViewById(id);
            if (tvReplace == null) {
                break missingId;
            }

            return new PopwindowReadContentOperateBinding((LinearLayoutCompat) rootView, llContainer,
                    tvCopy, tvReplace);
        }
        // getResourceName gives the full name in the form package:id/entry, so the message names
        // the exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
