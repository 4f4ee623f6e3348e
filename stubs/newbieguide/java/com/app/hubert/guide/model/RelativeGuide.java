// Stand-in for NewbieGuide (com.app.hubert.guide, not served): called members only.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide layout placed next to a highlighted area, on the side given by gravity and padding
 * pixels away from it. Subclasses adjust the inflated view and the margins.
 */
public class RelativeGuide {

    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;
    }

    public HighLight highLight;
    public int layout;
    public int padding;
    public int gravity;

    public RelativeGuide(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }

    public RelativeGuide(int layout, int gravity, int padding) {
        this(layout, gravity);
        this.padding = padding;
    }

    /** Inflates the guide into the given FrameLayout's params, placed by the margins of offsetMargin. */
    public final View getGuideLayout(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        onLayoutInflated(view);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        MarginInfo marginInfo = new MarginInfo();
        offsetMargin(marginInfo, viewGroup, view);
        params.gravity = marginInfo.gravity;
        params.leftMargin += marginInfo.leftMargin;
        params.topMargin += marginInfo.topMargin;
        params.rightMargin += marginInfo.rightMargin;
        params.bottomMargin += marginInfo.bottomMargin;
        view.setLayoutParams(params);
        return view;
    }

    protected void onLayoutInflated(View view) {
    }

    /**
     * Here this method works out the whole placement, so an override that skips super loses it; in
     * the library the placement is computed before this hook, whose default body is empty.
     */
    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
        RectF rect = highLight.getRectF(viewGroup);
        switch (gravity) {
            case Gravity.LEFT:
                marginInfo.gravity = Gravity.RIGHT;
                marginInfo.rightMargin = (int) (viewGroup.getWidth() - rect.left + padding);
                marginInfo.topMargin = (int) rect.top;
                break;
            case Gravity.TOP:
                marginInfo.gravity = Gravity.BOTTOM;
                marginInfo.bottomMargin = (int) (viewGroup.getHeight() - rect.top + padding);
                marginInfo.leftMargin = (int) rect.left;
                break;
            case Gravity.RIGHT:
                marginInfo.leftMargin = (int) (rect.right + padding);
                marginInfo.topMargin = (int) rect.top;
                break;
            default:
                marginInfo.topMargin = (int) (rect.bottom + padding);
                marginInfo.leftMargin = (int) rect.left;
                break;
        }
    }
}
