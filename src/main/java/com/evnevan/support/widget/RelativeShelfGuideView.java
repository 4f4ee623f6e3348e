/*
 * Bookshelf guide tip on the library's RelativeGuide that inflates its own layout and positions it
 * against a highlighted view. It sets no text itself. onLayoutInflated only centres the tip for
 * ALIGN_CENTER. offsetMargin replaces the base margins and gravity for left, right and bottom
 * alignment while custom offsets are on, which is the default.
 */
package com.evnevan.support.widget;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;

import com.app.hubert.guide.model.RelativeGuide;
import com.evnevan.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 相对高亮控件位置显示的书架引导视图
 */
public class RelativeShelfGuideView extends RelativeGuide {

    /**
     * 相对控件左边
     */
    public static final int ALIGN_LEFT = 1;
    /**
     * 相对控件右边
     */
    public static final int ALIGN_RIGHT = 2;

    /**
     * 相对控件上面
     */
    public static final int ALIGN_TOP = 3;
    /**
     * 相对控件下边
     */
    public static final int ALIGN_BOTTOM = 4;

    /**
     * 居中
     */
    public static final int ALIGN_CENTER = 5;
    private int mGuideGravity = Gravity.LEFT;

    @IntDef(value = {ALIGN_LEFT, ALIGN_RIGHT, ALIGN_TOP, ALIGN_BOTTOM, ALIGN_CENTER})
    @Retention(RetentionPolicy.SOURCE)
    @interface LimitAlignment {
    }


    private int mAlignType;
    private String mGuideText;
    /**
     * Tip width in pixels used for centring, or -1 to measure the inflated layout instead.
     */
    private int mMaxWidth;
    /**
     * When false, offsetMargin leaves the base class margins in place.
     */
    private boolean isCustomOffsetMargin = true;

    public void setCustomOffsetMargin(boolean customOffsetMargin) {
        isCustomOffsetMargin = customOffsetMargin;
    }

    public RelativeShelfGuideView(int highLightViewId) {
        super(R.layout.layout_book_shelf_guide, highLightViewId);
    }

    public RelativeShelfGuideView(int offsetX, int offsetY, @LimitAlignment int alignType, String guideText, int maxWidth) {
        super(R.layout.layout_book_shelf_guide, offsetX, offsetY);
        mAlignType = alignType;
        mGuideText = guideText;
        mMaxWidth = maxWidth;
    }

    public RelativeShelfGuideView(int offsetX, int offsetY, @LimitAlignment int alignType, String guideText) {
        this(offsetX, offsetY, alignType, guideText, -1);
    }

    @Override
    protected void onLayoutInflated(View view) {
        super.onLayoutInflated(view);
        // Only ALIGN_CENTER changes the inflated layout, and other alignments rely on
        // offsetMargin.
        if (mAlignType == ALIGN_CENTER) {
            RectF highLightRectF = highLight.getRectF(view.getRootView());
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The tip's parent must give FrameLayout params for this cast to hold.
            FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) params;
            if (mMaxWidth != -1) {
                // Half the spare width. For example, a 320 px highlight and a 200 px tip give 60.
                mLayoutParams.leftMargin = (int) ((highLightRectF.right - highLightRectF.left - mMaxWidth) / 2);
            } else {
                // Zero measure specs give the natural size. A 320 px highlight and a 200 px tip
                // then give 60 + 22 = 82.
                view.measure(0, 0);
                mLayoutParams.leftMargin = (int) ((highLightRectF.right - highLightRectF.left - view.getMeasuredWidth()) / 2 + 22);
            }
        }
    }

    @Override
    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View tipView) {
        // Base margins come first, and ALIGN_TOP and ALIGN_CENTER keep them as they are.
        super.offsetMargin(marginInfo, parent, tipView);
        if (!isCustomOffsetMargin) return;
        RectF highLightRectF = highLight.getRectF(parent);
        switch (mAlignType) {
            case ALIGN_LEFT:
                // leftMargin becomes the gap from the highlight's right edge to the parent's right
                // edge. For example, 1080 - 960 = 120.
                marginInfo.gravity |= Gravity.START;
                marginInfo.leftMargin = 0;
                marginInfo.leftMargin = (int) (parent.getMeasuredWidth() - highLightRectF.right);
                break;
            case ALIGN_RIGHT:
                // END gravity with the same gap as rightMargin aligns the tip's right side with
                // the highlight's right side.
                marginInfo.gravity |= Gravity.END;
                marginInfo.leftMargin = 0;
                marginInfo.rightMargin = (int) (parent.getMeasuredWidth() - highLightRectF.right);
                break;
            case ALIGN_BOTTOM:
                // A bottom margin equal to the space below the highlight puts the tip's bottom on
                // the highlight's bottom edge.
                marginInfo.gravity |= Gravity.BOTTOM;
                marginInfo.bottomMargin = (int) (parent.getMeasuredHeight() - highLightRectF.bottom);
                break;
        }
    }

    /**
     * 设置提示内容文字的摆放位置
     *
     * @param gravity
     */
    public void setTextGuideGravity(int gravity) {
        mGuideGravity = gravity;
    }

    public void isCustomOffsetMargin(boolean flag) {
        // Same effect as setCustomOffsetMargin.
        isCustomOffsetMargin = flag;
    }
}
