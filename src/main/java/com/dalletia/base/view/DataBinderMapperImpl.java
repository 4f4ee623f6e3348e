/*
 * Maps the dialog_progress_bar_circle layout to DialogProgressBarCircleBindingImpl. getDataBinder
 * builds the binding for that layout id, getLayoutId turns its root tag back into the id, and
 * convertBrIdToString names the ids declared in BR.
 */
package com.dalletia.base.view;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalletia.base.view.databinding.DialogProgressBarCircleBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.dialog_progress_bar_circle) {
      final Object tag = view.getTag();
      // The root view must carry this exact tag; any other tag for this layout throws instead of
      // giving null.
      if ("layout/dialog_progress_bar_circle_0".equals(tag)) {
        return new DialogProgressBarCircleBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_progress_bar_circle is invalid. Received: " + tag);
    }
    // Other layout ids, and every multi-root lookup, give null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/dialog_progress_bar_circle_0".equals(tag) ? R.layout.dialog_progress_bar_circle : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for an id absent from sKeys, such as 2.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return new ArrayList<DataBinderMapper>();
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }
}
