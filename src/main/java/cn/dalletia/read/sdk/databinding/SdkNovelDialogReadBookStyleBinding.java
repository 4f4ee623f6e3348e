/*
 * Inflates or wraps the book-style settings dialog layout and exposes its thirty-six child views,
 * plus the root, as typed fields. These cover text-size and spacing seek bars, page-animation and
 * style lists, switches, labels and their containers. Both inflate overloads pass the inflated
 * root to bind. Bind looks up every ID in a fixed order and throws on the first one that is
 * absent. Only a fully resolved set reaches the private constructor, so callers can use any field
 * without null checks; getRoot and the public rootView field return the same ConstraintLayout.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;
import cn.dalletia.read.sdk.widget.SeekProgressBar;
import cn.dalletia.read.sdk.widget.seek.SimpleSeekBar;

public final class SdkNovelDialogReadBookStyleBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind supplies the same root object for this field and for rootView.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout clAutomaticReading;

  @NonNull
  public final SeekProgressBar dsbLineSize;

  /**
   * The layout uses two seek widget classes: SeekProgressBar for line and text size, and
   * SimpleSeekBar for paragraph and letter spacing. Each ID must carry the class its field
   * declares, or bind fails with ClassCastException.
   */
  @NonNull
  public final SimpleSeekBar dsbParagraphSpacing;

  @NonNull
  public final SimpleSeekBar dsbTextLetterSpacing;

  @NonNull
  public final SeekProgressBar dsbTextSize;

  @NonNull
  public final ImageView ivClickGo;

  @NonNull
  public final ImageView ivFont;

  @NonNull
  public final ImageView ivPageAnimFont;

  @NonNull
  public final ConstraintLayout layoutClickSetting;

  @NonNull
  public final LinearLayout layoutFont;

  @NonNull
  public final ConstraintLayout layoutFontSetting;

  @NonNull
  public final ConstraintLayout layoutKeepScreen;

  @NonNull
  public final LinearLayout layoutLinesize;

  @NonNull
  public final ConstraintLayout layoutPageAnim;

  @NonNull
  public final ConstraintLayout layoutPageAnimV2;

  @NonNull
  public final LinearLayout layoutPageAnime;

  @NonNull
  public final LinearLayout layoutTextsize;

  @NonNull
  public final ConstraintLayout layoutUnlockChapter;

  /**
   * Declared as plain View, so any view class under this ID satisfies the lookup.
   */
  @NonNull
  public final View protectEyeLayout;

  /**
   * Same object as the one getRoot returns; it is exposed twice only because the root element
   * itself carries this ID name.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPageAnim;

  @NonNull
  public final RecyclerView rvStyle;

  @NonNull
  public final Switch swBright;

  @NonNull
  public final Switch swUnlockChapter;

  @NonNull
  public final Switch switchAutomaticReading;

  @NonNull
  public final TextView tvAutomaticReading;

  @NonNull
  public final TextView tvClickTitle;

  @NonNull
  public final TextView tvFontSwitch;

  @NonNull
  public final TextView tvFontTitle;

  @NonNull
  public final TextView tvKeepScreenTitle;

  @NonNull
  public final TextView tvLineSizeTitle;

  @NonNull
  public final TextView tvPageAnim;

  @NonNull
  public final TextView tvPageAnimSwitch;

  @NonNull
  public final TextView tvPageAnimV2;

  @NonNull
  public final TextView tvTextSizeTitle;

  @NonNull
  public final TextView tvUnlockChapterTitle;

  /**
   * Many parameters share a type, such as the eleven TextViews and four ConstraintLayout
   * containers. The call in bind must keep this exact order: swapping two same-typed arguments
   * still compiles but wires a field to the wrong view.
   */
  private SdkNovelDialogReadBookStyleBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout clAutomaticReading, @NonNull SeekProgressBar dsbLineSize,
      @NonNull SimpleSeekBar dsbParagraphSpacing, @NonNull SimpleSeekBar dsbTextLetterSpacing,
      @NonNull SeekProgressBar dsbTextSize, @NonNull ImageView ivClickGo, @NonNull ImageView ivFont,
      @NonNull ImageView ivPageAnimFont, @NonNull ConstraintLayout layoutClickSetting,
      @NonNull LinearLayout layoutFont, @NonNull ConstraintLayout layoutFontSetting,
      @NonNull ConstraintLayout layoutKeepScreen, @NonNull LinearLayout layoutLinesize,
      @NonNull ConstraintLayout layoutPageAnim, @NonNull ConstraintLayout layoutPageAnimV2,
      @NonNull LinearLayout layoutPageAnime, @NonNull LinearLayout layoutTextsize,
      @NonNull ConstraintLayout layoutUnlockChapter, @NonNull View protectEyeLayout,
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView rvPageAnim,
      @NonNull RecyclerView rvStyle, @NonNull Switch swBright, @NonNull Switch swUnlockChapter,
      @NonNull Switch switchAutomaticReading, @NonNull TextView tvAutomaticReading,
      @NonNull TextView tvClickTitle, @NonNull TextView tvFontSwitch, @NonNull TextView tvFontTitle,
      @NonNull TextView tvKeepScreenTitle, @NonNull TextView tvLineSizeTitle,
      @NonNull TextView tvPageAnim, @NonNull TextView tvPageAnimSwitch,
      @NonNull TextView tvPageAnimV2, @NonNull TextView tvTextSizeTitle,
      @NonNull TextView tvUnlockChapterTitle) {
    this.rootView_ = rootView_;
    this.clAutomaticReading = clAutomaticReading;
    this.dsbLineSize = dsbLineSize;
    this.dsbParagraphSpacing = dsbParagraphSpacing;
    this.dsbTextLetterSpacing = dsbTextLetterSpacing;
    this.dsbTextSize = dsbTextSize;
    this.ivClickGo = ivClickGo;
    this.ivFont = ivFont;
    this.ivPageAnimFont = ivPageAnimFont;
    this.layoutClickSetting = layoutClickSetting;
    this.layoutFont = layoutFont;
    this.layoutFontSetting = layoutFontSetting;
    this.layoutKeepScreen = layoutKeepScreen;
    this.layoutLinesize = layoutLinesize;
    this.layoutPageAnim = layoutPageAnim;
    this.layoutPageAnimV2 = layoutPageAnimV2;
    this.layoutPageAnime = layoutPageAnime;
    this.layoutTextsize = layoutTextsize;
    this.layoutUnlockChapter = layoutUnlockChapter;
    this.protectEyeLayout = protectEyeLayout;
    this.rootView = rootView;
    this.rvPageAnim = rvPageAnim;
    this.rvStyle = rvStyle;
    this.swBright = swBright;
    this.swUnlockChapter = swUnlockChapter;
    this.switchAutomaticReading = switchAutomaticReading;
    this.tvAutomaticReading = tvAutomaticReading;
    this.tvClickTitle = tvClickTitle;
    this.tvFontSwitch = tvFontSwitch;
    this.tvFontTitle = tvFontTitle;
    this.tvKeepScreenTitle = tvKeepScreenTitle;
    this.tvLineSizeTitle = tvLineSizeTitle;
    this.tvPageAnim = tvPageAnim;
    this.tvPageAnimSwitch = tvPageAnimSwitch;
    this.tvPageAnimV2 = tvPageAnimV2;
    this.tvTextSizeTitle = tvTextSizeTitle;
    this.tvUnlockChapterTitle = tvUnlockChapterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SdkNovelDialogReadBookStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout attributes declared on the layout's root element are not
    // turned into layout parameters until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkNovelDialogReadBookStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies the type of layout parameters for the root.
    // Attachment is left to the next step so that the returned view is the inflated root, not the
    // parent.
    View root = inflater.inflate(R.layout.sdk_novel_dialog_read_book_style, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this line
      // throws NullPointerException.
      parent.addView(root);
    }
    // bind always receives the inflated root, so its findViewById searches cover only this
    // dialog's hierarchy even when it has been attached to a larger parent.
    return bind(root);
  }

  @NonNull
  public static SdkNovelDialogReadBookStyleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id before searching, so leaving this block early tells the
    // code after it which ID was missing. If several are absent, only the first in this order is
    // reported.
    missingId: {
      id = R.id.cl_automatic_reading;
      // findViewById returns a match from the root or any descendant. A view found under this ID
      // but of another class makes the assignment throw ClassCastException rather than reach the
      // missing-ID message.
      ConstraintLayout clAutomaticReading = rootView.findViewById(id);
      if (clAutomaticReading == null) {
        break missingId;
      }

      id = R.id.dsb_line_size;
      SeekProgressBar dsbLineSize = rootView.findViewById(id);
      if (dsbLineSize == null) {
        break missingId;
      }

      id = R.id.dsb_paragraph_spacing;
      SimpleSeekBar dsbParagraphSpacing = rootView.findViewById(id);
      if (dsbParagraphSpacing == null) {
        break missingId;
      }

      id = R.id.dsb_text_letter_spacing;
      SimpleSeekBar dsbTextLetterSpacing = rootView.findViewById(id);
      if (dsbTextLetterSpacing == null) {
        break missingId;
      }

      id = R.id.dsb_text_size;
      SeekProgressBar dsbTextSize = rootView.findViewById(id);
      if (dsbTextSize == null) {
        break missingId;
      }

      id = R.id.iv_click_go;
      ImageView ivClickGo = rootView.findViewById(id);
      if (ivClickGo == null) {
        break missingId;
      }

      id = R.id.iv_font;
      ImageView ivFont = rootView.findViewById(id);
      if (ivFont == null) {
        break missingId;
      }

      id = R.id.iv_page_anim_font;
      ImageView ivPageAnimFont = rootView.findViewById(id);
      if (ivPageAnimFont == null) {
        break missingId;
      }

      id = R.id.layout_click_setting;
      ConstraintLayout layoutClickSetting = rootView.findViewById(id);
      if (layoutClickSetting == null) {
        break missingId;
      }

      id = R.id.layout_font;
      LinearLayout layoutFont = rootView.findViewById(id);
      if (layoutFont == null) {
        break missingId;
      }

      id = R.id.layout_font_setting;
      ConstraintLayout layoutFontSetting = rootView.findViewById(id);
      if (layoutFontSetting == null) {
        break missingId;
      }

      id = R.id.layout_keep_screen;
      ConstraintLayout layoutKeepScreen = rootView.findViewById(id);
      if (layoutKeepScreen == null) {
        break missingId;
      }

      id = R.id.layout_linesize;
      LinearLayout layoutLinesize = rootView.findViewById(id);
      if (layoutLinesize == null) {
        break missingId;
      }

      id = R.id.layout_page_anim;
      ConstraintLayout layoutPageAnim = rootView.findViewById(id);
      if (layoutPageAnim == null) {
        break missingId;
      }

      id = R.id.layout_page_anim_v2;
      ConstraintLayout layoutPageAnimV2 = rootView.findViewById(id);
      if (layoutPageAnimV2 == null) {
        break missingId;
      }

      id = R.id.layout_page_anime;
      LinearLayout layoutPageAnime = rootView.findViewById(id);
      if (layoutPageAnime == null) {
        break missingId;
      }

      id = R.id.layout_textsize;
      LinearLayout layoutTextsize = rootView.findViewById(id);
      if (layoutTextsize == null) {
        break missingId;
      }

      id = R.id.layout_unlock_chapter;
      ConstraintLayout layoutUnlockChapter = rootView.findViewById(id);
      if (layoutUnlockChapter == null) {
        break missingId;
      }

      id = R.id.protect_eye_layout;
      View protectEyeLayout = rootView.findViewById(id);
      if (protectEyeLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. Because this cast follows
      // nineteen lookups, a view missing among those is reported first.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.rv_page_anim;
      // bind only finds the list; it sets no adapter or layout manager, so callers must supply
      // both before any rows can appear.
      RecyclerView rvPageAnim = rootView.findViewById(id);
      if (rvPageAnim == null) {
        break missingId;
      }

      id = R.id.rv_style;
      // The second list shares the RecyclerView type with the one above, so only the distinct IDs
      // and the constructor's argument order keep the two fields apart.
      RecyclerView rvStyle = rootView.findViewById(id);
      if (rvStyle == null) {
        break missingId;
      }

      id = R.id.sw_bright;
      // The field is the platform android.widget.Switch, so the layout must use that class or a
      // subclass under this ID; any other toggle class makes the assignment throw
      // ClassCastException.
      Switch swBright = rootView.findViewById(id);
      if (swBright == null) {
        break missingId;
      }

      id = R.id.sw_unlock_chapter;
      Switch swUnlockChapter = rootView.findViewById(id);
      if (swUnlockChapter == null) {
        break missingId;
      }

      id = R.id.switch_automatic_reading;
      Switch switchAutomaticReading = rootView.findViewById(id);
      if (switchAutomaticReading == null) {
        break missingId;
      }

      id = R.id.tv_automatic_reading;
      // The label lookups run after all containers and switches, so a layout missing both a
      // container and a label reports the container's ID.
      TextView tvAutomaticReading = rootView.findViewById(id);
      if (tvAutomaticReading == null) {
        break missingId;
      }

      id = R.id.tv_click_title;
      TextView tvClickTitle = rootView.findViewById(id);
      if (tvClickTitle == null) {
        break missingId;
      }

      id = R.id.tv_font_switch;
      TextView tvFontSwitch = rootView.findViewById(id);
      if (tvFontSwitch == null) {
        break missingId;
      }

      id = R.id.tv_font_title;
      TextView tvFontTitle = rootView.findViewById(id);
      if (tvFontTitle == null) {
        break missingId;
      }

      id = R.id.tv_keep_screen_title;
      TextView tvKeepScreenTitle = rootView.findViewById(id);
      if (tvKeepScreenTitle == null) {
        break missingId;
      }

      id = R.id.tv_line_size_title;
      TextView tvLineSizeTitle = rootView.findViewById(id);
      if (tvLineSizeTitle == null) {
        break missingId;
      }

      id = R.id.tv_page_anim;
      TextView tvPageAnim = rootView.findViewById(id);
      if (tvPageAnim == null) {
        break missingId;
      }

      id = R.id.tv_page_anim_switch;
      TextView tvPageAnimSwitch = rootView.findViewById(id);
      if (tvPageAnimSwitch == null) {
        break missingId;
      }

      id = R.id.tv_page_anim_v2;
      TextView tvPageAnimV2 = rootView.findViewById(id);
      if (tvPageAnimV2 == null) {
        break missingId;
      }

      id = R.id.tv_text_size_title;
      TextView tvTextSizeTitle = rootView.findViewById(id);
      if (tvTextSizeTitle == null) {
        break missingId;
      }

      id = R.id.tv_unlock_chapter_title;
      TextView tvUnlockChapterTitle = rootView.findViewById(id);
      if (tvUnlockChapterTitle == null) {
        break missingId;
      }

      // The root is cast here and again earlier as rootView1, giving the same object to both root
      // fields. Every other argument is non-null at this point, since each lookup above returned
      // early when it found nothing.
      return new SdkNovelDialogReadBookStyleBinding((ConstraintLayout) rootView, clAutomaticReading,
          dsbLineSize, dsbParagraphSpacing, dsbTextLetterSpacing, dsbTextSize, ivClickGo, ivFont,
          ivPageAnimFont, layoutClickSetting, layoutFont, layoutFontSetting, layoutKeepScreen,
          layoutLinesize, layoutPageAnim, layoutPageAnimV2, layoutPageAnime, layoutTextsize,
          layoutUnlockChapter, protectEyeLayout, rootView1, rvPageAnim, rvStyle, swBright,
          swUnlockChapter, switchAutomaticReading, tvAutomaticReading, tvClickTitle, tvFontSwitch,
          tvFontTitle, tvKeepScreenTitle, tvLineSizeTitle, tvPageAnim, tvPageAnimSwitch,
          tvPageAnimV2, tvTextSizeTitle, tvUnlockChapterTitle);
    }
    // Resolves the recorded ID to its full resource name in package:type/entry form, so the
    // exception names the missing view in readable form instead of a numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
