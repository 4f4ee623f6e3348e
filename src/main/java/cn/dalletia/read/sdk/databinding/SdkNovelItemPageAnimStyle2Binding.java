/*
 * Binds a layout with a RelativeLayout root and a single title label, giving callers a typed
 * reference to that label. inflate loads the layout and passes the root to bind, which finds the
 * label or throws.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;

public final class SdkNovelItemPageAnimStyle2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private SdkNovelItemPageAnimStyle2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelItemPageAnimStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelItemPageAnimStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters from that
    // parent; attaching, when asked for, needs a non-null parent.
    View root = inflater.inflate(R.layout.sdk_novel_item_page_anim_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelItemPageAnimStyle2Binding bind(@NonNull View rootView) {
    // With only one required child no labeled block is needed: a failed lookup throws at once,
    // naming the resource of tv_title.
    int id = R.id.tv_title;
    TextView tvTitle = (TextView) rootView.findViewById(id);
    if (tvTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a RelativeLayout, or this cast throws ClassCastException.
    return new SdkNovelItemPageAnimStyle2Binding((RelativeLayout) rootView, tvTitle);
  }
}
