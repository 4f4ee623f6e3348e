/*
 * Binds a fast-scroller layout whose views are added straight into a parent the caller supplies,
 * so that parent, not a view from the layout, becomes the binding root. inflate attaches the
 * layout to parent and then binds parent. bind looks up the bubble, handle, scrollbar and track by
 * ID and reports the first one missing by resource name.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;

import java.util.Objects;

public final class SdkNovelViewFastscrollerBinding implements ViewBinding {
  /**
   * Typed as plain View because bind stores whatever view it is given without a cast; when created
   * through inflate, this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView fastscrollBubble;

  @NonNull
  public final ImageView fastscrollHandle;

  @NonNull
  public final FrameLayout fastscrollScrollbar;

  @NonNull
  public final ImageView fastscrollTrack;

  private SdkNovelViewFastscrollerBinding(@NonNull View rootView,
      @NonNull TextView fastscrollBubble, @NonNull ImageView fastscrollHandle,
      @NonNull FrameLayout fastscrollScrollbar, @NonNull ImageView fastscrollTrack) {
    this.rootView = rootView;
    this.fastscrollBubble = fastscrollBubble;
    this.fastscrollHandle = fastscrollHandle;
    this.fastscrollScrollbar = fastscrollScrollbar;
    this.fastscrollTrack = fastscrollTrack;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No parent-less overload exists: the layout's content can only be inflated into an existing
   * ViewGroup.
   */
  @NonNull
  public static SdkNovelViewFastscrollerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before any inflation takes
    // place.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent and returns parent, so the new views become
    // children of parent and the return value is not needed. Calling this twice on the same parent
    // adds a second set, and findViewById then returns whichever match its search reaches first.
    inflater.inflate(R.layout.sdk_novel_view_fastscroller, parent);
    return bind(parent);
  }

  @NonNull
  public static SdkNovelViewFastscrollerBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fastscroll_bubble;
      TextView fastscrollBubble = rootView.findViewById(id);
      if (fastscrollBubble == null) {
        break missingId;
      }

      id = R.id.fastscroll_handle;
      ImageView fastscrollHandle = rootView.findViewById(id);
      if (fastscrollHandle == null) {
        break missingId;
      }

      id = R.id.fastscroll_scrollbar;
      FrameLayout fastscrollScrollbar = rootView.findViewById(id);
      if (fastscrollScrollbar == null) {
        break missingId;
      }

      id = R.id.fastscroll_track;
      ImageView fastscrollTrack = rootView.findViewById(id);
      if (fastscrollTrack == null) {
        break missingId;
      }

      // Any view type is accepted as root, so unlike the other bindings no cast on the root can
      // fail here.
      return new SdkNovelViewFastscrollerBinding(rootView, fastscrollBubble, fastscrollHandle,
          fastscrollScrollbar, fastscrollTrack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
