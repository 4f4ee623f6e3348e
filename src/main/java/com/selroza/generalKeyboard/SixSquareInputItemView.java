/*
 * Sizes a SixInputItemView cell so that six cells fill the screen width minus a horizontal margin
 * on each side. The height comes from a dimension resource, and the parent's measure specs are
 * ignored.
 */
package com.selroza.generalKeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.selroza.dns.R;

public class SixSquareInputItemView extends SixInputItemView {

    public SixSquareInputItemView(final Context context) {
        super(context);
    }

    public SixSquareInputItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SixSquareInputItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // The cast applies to the margin before it is doubled. For example, widthPixels 1080 with
        // a 30 px margin gives (1080 - 60) / 6 = 170.
        setMeasuredDimension(
                (displayMetrics.widthPixels - (int)mContext.getResources().getDimension(R.dimen.six_square_input_item_margin_horizontal) * 2) / 6,
                (int)mContext.getResources().getDimension(R.dimen.six_square_input_item_height));
    }
}
