/*
 * Gives typed access to the 25 child views of the sdk_novel_activity_book_read layout under its
 * RelativeLayout root. They include a DrawerLayout, several FrameLayout areas, guide images and
 * texts, and views typed as ReadMenu and ReadView. Either inflate overload creates the tree and
 * hands it to bind. bind looks up every child by ID in a fixed order and stops at the first one
 * that is missing. Only when all are found does it build the object. From then on the fields give
 * direct, typed references, and a caller never has to search the tree again.
 */
package cn.dalletia.read.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import cn.dalletia.read.sdk.R;
import cn.dalletia.read.sdk.page.ReadMenu;
import cn.dalletia.read.sdk.page.ReadView;

/**
 * Every field is final and set once in the constructor, so a binding always reflects the tree it
 * was built from; a new tree needs a new bind call.
 */
public final class SdkNovelActivityBookReadBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, whose return type is narrowed from View to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final FrameLayout drawerLayoutContent;

    @NonNull
    public final FrameLayout flAdContainer;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final FrameLayout flLoading;

    @NonNull
    public final FrameLayout flReload;

    /**
     * Declared as plain View, so bind only checks that a view with this ID exists, not its class;
     * navigationBar, protectEyeLayout and verLine work the same way.
     */
    @NonNull
    public final View horLine;

    @NonNull
    public final ImageView ivMenuGuide;

    @NonNull
    public final ImageView ivNextGuide;

    @NonNull
    public final ImageView ivPreGuide;

    @NonNull
    public final LinearLayout layoutGuide;

    @NonNull
    public final View navigationBar;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final View protectEyeLayout;

    /**
     * The view found under read_menu must be a ReadMenu, or the assignment in bind throws
     * ClassCastException; the same applies to readView under read_view.
     */
    @NonNull
    public final ReadMenu readMenu;

    @NonNull
    public final ReadView readView;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvExit;

    @NonNull
    public final TextView tvLoading;

    @NonNull
    public final TextView tvMenuGuide;

    @NonNull
    public final TextView tvNextGuide;

    @NonNull
    public final TextView tvPreGuide;

    @NonNull
    public final TextView tvReload;

    @NonNull
    public final View verLine;

    /**
     * Private, so the only caller is bind, which has already checked every argument for null; the
     * constructor just stores them.
     */
    private SdkNovelActivityBookReadBinding(@NonNull RelativeLayout rootView,
                                            @NonNull ConstraintLayout clContent, @NonNull DrawerLayout drawerLayout,
                                            @NonNull FrameLayout drawerLayoutContent, @NonNull FrameLayout flAdContainer,
                                            @NonNull FrameLayout flContent, @NonNull FrameLayout flLoading,
                                            @NonNull FrameLayout flReload, @NonNull View horLine,
                                            @NonNull ImageView ivMenuGuide, @NonNull ImageView ivNextGuide,
                                            @NonNull ImageView ivPreGuide, @NonNull LinearLayout layoutGuide,
                                            @NonNull View navigationBar, @NonNull ProgressBar pbLoading,
                                            @NonNull View protectEyeLayout, @NonNull ReadMenu readMenu,
                                            @NonNull ReadView readView, @NonNull TextView tvDesc,
                                            @NonNull TextView tvExit, @NonNull TextView tvLoading,
                                            @NonNull TextView tvMenuGuide, @NonNull TextView tvNextGuide,
                                            @NonNull TextView tvPreGuide, @NonNull TextView tvReload,
                                            @NonNull View verLine) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.drawerLayout = drawerLayout;
        this.drawerLayoutContent = drawerLayoutContent;
        this.flAdContainer = flAdContainer;
        this.flContent = flContent;
        this.flLoading = flLoading;
        this.flReload = flReload;
        this.horLine = horLine;
        this.ivMenuGuide = ivMenuGuide;
        this.ivNextGuide = ivNextGuide;
        this.ivPreGuide = ivPreGuide;
        this.layoutGuide = layoutGuide;
        this.navigationBar = navigationBar;
        this.pbLoading = pbLoading;
        this.protectEyeLayout = protectEyeLayout;
        this.readMenu = readMenu;
        this.readView = readView;
        this.tvDesc = tvDesc;
        this.tvExit = tvExit;
        this.tvLoading = tvLoading;
        this.tvMenuGuide = tvMenuGuide;
        this.tvNextGuide = tvNextGuide;
        this.tvPreGuide = tvPreGuide;
        this.tvReload = tvReload;
        this.verLine = verLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SdkNovelActivityBookReadBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root gets no layout params from a parent
        // and the caller must add it to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SdkNovelActivityBookReadBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the inflater can create layout params for the root;
        // attachToParent must not be true with a null parent, since addView would then throw a
        // NullPointerException.
        View root = inflater.inflate(R.layout.sdk_novel_activity_book_read, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing the exception is thrown while the
        // root is already inside parent.
        return bind(root);
    }

    @NonNull
    public static SdkNovelActivityBookReadBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID of the current lookup, so a break leaves it naming the first
        // missing view, and the code after the block reports exactly that one.
        missingId: {
            // The lookups run in this fixed order and stop at the first miss, so each call reports
            // at most one missing ID. For example, if flLoading and tvReload are both absent, the
            // message names only flLoading.
            id = R.id.clContent;
            // findViewById searches rootView and all its descendants. Its generic return type
            // makes this assignment a cast, so a view with this ID but a different class throws
            // ClassCastException instead of taking the missing branch.
            ConstraintLayout clContent = rootView.findViewById(id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.drawer_layout;
            DrawerLayout drawerLayout = rootView.findViewById(id);
            if (drawerLayout == null) {
                break missingId;
            }

            id = R.id.drawer_layout_content;
            // This is searched from the root like every other view, so the binding does not
            // require it to sit inside drawerLayout.
            FrameLayout drawerLayoutContent = rootView.findViewById(id);
            if (drawerLayoutContent == null) {
                break missingId;
            }

            id = R.id.fl_ad_container;
            FrameLayout flAdContainer = rootView.findViewById(id);
            if (flAdContainer == null) {
                break missingId;
            }

            id = R.id.fl_content;
            FrameLayout flContent = rootView.findViewById(id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.flLoading;
            FrameLayout flLoading = rootView.findViewById(id);
            if (flLoading == null) {
                break missingId;
            }

            id = R.id.flReload;
            FrameLayout flReload = rootView.findViewById(id);
            if (flReload == null) {
                break missingId;
            }

            id = R.id.horLine;
            View horLine = rootView.findViewById(id);
            if (horLine == null) {
                break missingId;
            }

            id = R.id.iv_menu_guide;
            ImageView ivMenuGuide = rootView.findViewById(id);
            if (ivMenuGuide == null) {
                break missingId;
            }

            id = R.id.iv_next_guide;
            ImageView ivNextGuide = rootView.findViewById(id);
            if (ivNextGuide == null) {
                break missingId;
            }

            id = R.id.iv_pre_guide;
            ImageView ivPreGuide = rootView.findViewById(id);
            if (ivPreGuide == null) {
                break missingId;
            }

            id = R.id.layout_guide;
            LinearLayout layoutGuide = rootView.findViewById(id);
            if (layoutGuide == null) {
                break missingId;
            }

            id = R.id.navigation_bar;
            View navigationBar = rootView.findViewById(id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.pbLoading;
            ProgressBar pbLoading = rootView.findViewById(id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.protect_eye_layout;
            View protectEyeLayout = rootView.findViewById(id);
            if (protectEyeLayout == null) {
                break missingId;
            }

            id = R.id.read_menu;
            // A view with this ID that is not a ReadMenu fails here with ClassCastException rather
            // than being reported as missing.
            ReadMenu readMenu = rootView.findViewById(id);
            if (readMenu == null) {
                break missingId;
            }

            id = R.id.read_view;
            ReadView readView = rootView.findViewById(id);
            if (readView == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvExit;
            TextView tvExit = rootView.findViewById(id);
            if (tvExit == null) {
                break missingId;
            }

            id = R.id.tvLoading;
            TextView tvLoading = rootView.findViewById(id);
            if (tvLoading == null) {
                break missingId;
            }

            id = R.id.tv_menu_guide;
            TextView tvMenuGuide = rootView.findViewById(id);
            if (tvMenuGuide == null) {
                break missingId;
            }

            id = R.id.tv_next_guide;
            TextView tvNextGuide = rootView.findViewById(id);
            if (tvNextGuide == null) {
                break missingId;
            }

            id = R.id.tv_pre_guide;
            TextView tvPreGuide = rootView.findViewById(id);
            if (tvPreGuide == null) {
                break missingId;
            }

            id = R.id.tvReload;
            TextView tvReload = rootView.findViewById(id);
            if (tvReload == null) {
                break missingId;
            }

            id = R.id.verLine;
            View verLine = rootView.findViewById(id);
            if (verLine == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all 25 lookups succeed, so a root of
            // another class passes every check and then fails here with ClassCastException.
            return new SdkNovelActivityBookReadBinding((RelativeLayout) rootView, clContent, drawerLayout,
                    drawerLayoutContent, flAdContainer, flContent, flLoading, flReload, horLine,
                    ivMenuGuide, ivNextGuide, ivPreGuide, layoutGuide, navigationBar, pbLoading,
                    protectEyeLayout, readMenu, readView, tvDesc, tvExit, tvLoading, tvMenuGuide,
                    tvNextGuide, tvPreGuide, tvReload, verLine);
        }
        // getResourceName turns the stored ID into its full name in the form package:id/entry, for
        // example ending in id/tvReload when that was the first lookup to fail.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of bind and inflate are not forced to
        // handle it; its message ends with the resource name of the first missing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
