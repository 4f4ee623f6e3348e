/*
 * Base fragment whose subclasses name their layout resource and get it inflated automatically.
 */
package cn.dalletia.android.feedback.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class AbstractFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 0 means no layout, so Fragment's own onCreateView is used. The view is not attached to
        // the container here, because the fragment system attaches it itself.
        return getContentViewId() != 0 ? inflater.inflate(getContentViewId(), container, false)
                : super.onCreateView(inflater, container, savedInstanceState);
    }

    protected abstract int getContentViewId();
}
