/*
 * Maps layout resource ids and view tags to the binding classes of six layouts for the AndroidX
 * data binding runtime. A static SparseIntArray turns each R.layout id into a private index from 1
 * to 6. getDataBinder switches on that index, checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding. getLayoutId goes the reverse way, from
 * tag to layout id, and convertBrIdToString names binding variable ids; both read maps built on
 * first use. collectDependencies returns mappers from three other modules.
 */
package com.evnevan;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evnevan.databinding.ActivityAddTxtReplaceBindingImpl;
import com.evnevan.databinding.ActivityAdvancesFeaturesBindingImpl;
import com.evnevan.databinding.ActivityBookBlindBoxBindingImpl;
import com.evnevan.databinding.ActivityFillInvitedCodeBindingImpl;
import com.evnevan.databinding.ActivityTxtReplaceBindingImpl;
import com.evnevan.databinding.FragmentShareBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean "not a layout of this mapper".
   */
  private static final int LAYOUT_ACTIVITYADDTXTREPLACE = 1;

  private static final int LAYOUT_ACTIVITYADVANCESFEATURES = 2;

  private static final int LAYOUT_ACTIVITYBOOKBLINDBOX = 3;

  private static final int LAYOUT_ACTIVITYFILLINVITEDCODE = 4;

  private static final int LAYOUT_ACTIVITYTXTREPLACE = 5;

  private static final int LAYOUT_FRAGMENTSHARE = 6;

  /**
   * Filled once, when the class is initialized, with exactly the six entries below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_txt_replace, LAYOUT_ACTIVITYADDTXTREPLACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_advances_features, LAYOUT_ACTIVITYADVANCESFEATURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_blind_box, LAYOUT_ACTIVITYBOOKBLINDBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fill_invited_code, LAYOUT_ACTIVITYFILLINVITEDCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_txt_replace, LAYOUT_ACTIVITYTXTREPLACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share, LAYOUT_FRAGMENTSHARE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_share maps to 6, its root must carry the tag
    // "layout/fragment_share_0", and a FragmentShareBindingImpl is returned. A layout id from
    // elsewhere gets 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is an error rather than a miss, so it throws instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDTXTREPLACE: {
          if ("layout/activity_add_txt_replace_0".equals(tag)) {
            return new ActivityAddTxtReplaceBindingImpl(component, view);
          }
          // A tag that names another layout or variant throws, with the received tag in the
          // message; each case below follows the same rule.
          throw new IllegalArgumentException("The tag for activity_add_txt_replace is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADVANCESFEATURES: {
          if ("layout/activity_advances_features_0".equals(tag)) {
            return new ActivityAdvancesFeaturesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_advances_features is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBOOKBLINDBOX: {
          if ("layout/activity_book_blind_box_0".equals(tag)) {
            return new ActivityBookBlindBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_book_blind_box is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILLINVITEDCODE: {
          if ("layout/activity_fill_invited_code_0".equals(tag)) {
            return new ActivityFillInvitedCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fill_invited_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTXTREPLACE: {
          if ("layout/activity_txt_replace_0".equals(tag)) {
            return new ActivityTxtReplaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_txt_replace is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHARE: {
          if ("layout/fragment_share_0".equals(tag)) {
            return new FragmentShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays are rejected before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known layout with a tagged first view ends in the null
      // below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and a tag missing from the map give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for any id other than 0 and 1; for example, 1 gives "viewModel".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list and fresh mapper instances are built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dalletia.app.updater.DataBinderMapperImpl());
    result.add(new com.dalletia.base.view.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: the JVM initializes it, and so fills sKeys, only when convertBrIdToString first
   * touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings getDataBinder checks;
   * built on the first call to getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_add_txt_replace_0", R.layout.activity_add_txt_replace);
      sKeys.put("layout/activity_advances_features_0", R.layout.activity_advances_features);
      sKeys.put("layout/activity_book_blind_box_0", R.layout.activity_book_blind_box);
      sKeys.put("layout/activity_fill_invited_code_0", R.layout.activity_fill_invited_code);
      sKeys.put("layout/activity_txt_replace_0", R.layout.activity_txt_replace);
      sKeys.put("layout/fragment_share_0", R.layout.fragment_share);
    }
  }
}
