/*
 * Draws a 3x3 grid of dots, one per cell of the stored boolean array, marked cells in the fixed
 * blue and the rest light grey; drawPoints and clearPoints replace the array and then invalidate
 * so onDraw repaints.
 */
package com.selroza.patternLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Small 3x3 preview of the last pattern taken. */
public class NinePointsView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indexed [row][column], and the array reference is kept as given; onDraw reads all nine
     * cells, so any array passed in must be non-null and at least 3x3.
     */
    private boolean[][] mPoints = new boolean[3][3];

    public NinePointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawPoints(boolean[][] points) {
        mPoints = points;
        invalidate();
    }

    public void clearPoints() {
        mPoints = new boolean[3][3];
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cell size comes from the width alone: at 300 px wide c is 100, so i = 5 (row 1,
        // column 2) is centred at (250, 150) with radius 20.
        float c = getWidth() / 3f;
        for (int i = 0; i < 9; i++) {
            mPaint.setColor(mPoints[i / 3][i % 3] ? Color.rgb(0x46, 0x82, 0xB4) : Color.LTGRAY);
            canvas.drawCircle((i % 3 + 0.5f) * c, (i / 3 + 0.5f) * c, c / 5, mPaint);
        }
    }
}
