/*
 * Draws one input cell: an underline near the bottom, then either nothing, a filled dot or the
 * centred character, depending on the text and mask flag. setText stores both and invalidates the
 * view, so the next onDraw shows them.
 */
package com.selroza.generalKeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** One cell of the six-digit input: an underline and its character (or a dot when masked). */
public class SixInputItemView extends View {
    protected Context mContext;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";
    private boolean mMasked;

    public SixInputItemView(Context context) {
        this(context, null);
    }

    public SixInputItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SixInputItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 22 dp converted to pixels, so the text keeps its size across screen densities.
        mPaint.setTextSize(22 * context.getResources().getDisplayMetrics().density);
        mPaint.setStrokeWidth(2);
    }

    void setText(String text, boolean masked) {
        mText = text;
        mMasked = masked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        // The underline sits 2 px above the bottom edge, inset 4 px from each side.
        canvas.drawLine(4, h - 2, w - 4, h - 2, mPaint);
        if (mText.isEmpty()) {
            return;
        }
        if (mMasked) {
            // The dot radius is an eighth of the height: 10 px in an 80 px cell. Unmasked text
            // uses a baseline at 52 px in the same cell.
            canvas.drawCircle(w / 2f, h / 2f, h / 8f, mPaint);
        } else {
            canvas.drawText(mText, w / 2f, h * 0.65f, mPaint);
        }
    }
}
