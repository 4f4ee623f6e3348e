/*
 * Inflates the sdk_novel_dialog_listen_unable layout and exposes six of its child views as typed
 * fields, together with the root. The inflate overloads create the tree and hand it to bind, which
 * can also be used on an existing tree. bind checks the root type first, then finds each child by
 * id in a fixed order. The first id that cannot be found ends binding with an exception naming it.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;

public final class SdkNovelDialogListenUnableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child view: bind fills it by casting the root, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final View horLine;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View verLine;

  private SdkNovelDialogListenUnableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull View horLine, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvDesc, @NonNull TextView tvTitle,
      @NonNull View verLine) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.horLine = horLine;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.verLine = verLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkNovelDialogListenUnableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelDialogListenUnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens through addView below, so
    // a null parent with attachToParent true makes that call throw.
    View root = inflater.inflate(R.layout.sdk_novel_dialog_listen_unable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkNovelDialogListenUnableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives each failed lookup one shared exit to the error code that follows.
    // The return at its end is the only way out without an exception.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException at once, before any missing id could be reported. No break can happen
      // before id is first assigned below, so the error path always has a value for it.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.horLine;
      View horLine = rootView.findViewById(id);
      if (horLine == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.verLine;
      View verLine = rootView.findViewById(id);
      if (verLine == null) {
        break missingId;
      }

      // The cast root goes in twice, as the private rootView and as clContent.
      return new SdkNovelDialogListenUnableBinding((ConstraintLayout) rootView, clContent, horLine,
          tvCancel, tvConfirm, tvDesc, tvTitle, verLine);
    }
    // Only breaks reach this line, and each one comes right after its id was stored, so the
    // message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
