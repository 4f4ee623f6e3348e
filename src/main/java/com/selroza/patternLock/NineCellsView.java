/*
 * Tracks a touch path over a 3x3 grid whose cell size comes from the view width, recording each
 * newly hit cell once as a byte from 0 to 8, in touch order. A press clears the old pattern and
 * starts drawing. Release sets status 2 or 3 by pattern length and hands the status, grid and path
 * to the callback. The host can change the status with handlePatternResult, and onDraw paints the
 * path red while the status is 3.
 */
package com.selroza.patternLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * The 3x3 pattern pad. Status: 0 idle, 1 drawing, 2 pattern taken (at least 4 cells),
 * 3 too short or marked wrong. The pattern is the cell numbers 0-8 in the order touched.
 */
public class NineCellsView extends View {

    public interface Callback {
        void onActionUp(int status, boolean[][] checkedCell, byte[] sourceData);
    }

    private static final int MIN_POINTS = 4;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indexed [row][col]. A cell is set true the first time it is hit, which stops it from being
     * added again.
     */
    private boolean[][] mChecked = new boolean[3][3];
    /**
     * One byte per cell, computed as row * 3 + col. clearPattern replaces this stream with a new
     * one instead of clearing it.
     */
    private ByteArrayOutputStream mSource = new ByteArrayOutputStream();
    /**
     * -1 before any hit, and the centre getters then report -1.
     */
    private int mLastCell = -1;
    private float mTouchX, mTouchY;
    private int mStatus;
    private Callback mCallback;

    public NineCellsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(4);
    }

    public void setActionUpCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Cells are squares of side width / 3 in both directions; the view's height is not used.
     */
    private float cell() {
        return getWidth() / 3f;
    }

    public float getLastCellCenterX() {
        // Example: a width of 300 gives 100 px cells, so cell 5 (row 1, col 2) has its centre at x
        // 250, y 150.
        return mLastCell < 0 ? -1 : (mLastCell % 3 + 0.5f) * cell();
    }

    public float getLastCellCenterY() {
        return mLastCell < 0 ? -1 : (mLastCell / 3 + 0.5f) * cell();
    }

    public float getTouchX() {
        return mTouchX;
    }

    public float getTouchY() {
        return mTouchY;
    }

    public int getStatus() {
        return mStatus;
    }

    public byte[] getSourceData() {
        return mSource.toByteArray();
    }

    /**
     * Allocates a new grid, so an array handed to an earlier callback keeps its old marks.
     */
    public void clearPattern() {
        mChecked = new boolean[3][3];
        mSource = new ByteArrayOutputStream();
        mLastCell = -1;
        mStatus = 0;
        invalidate();
    }

    /**
     * Lets the host set any status after checking the pattern, for example 3 to mark it wrong and
     * turn it red.
     */
    public void handlePatternResult(int status) {
        mStatus = status;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press always discards the previous pattern. There is no break here, so the
                // down point is also hit-tested like a move.
                clearPattern();
                mStatus = 1;
            case MotionEvent.ACTION_MOVE:
                hit(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_UP:
                // Four or more cells give status 2; fewer give status 3, which is drawn red.
                mStatus = mSource.size() >= MIN_POINTS ? 2 : 3;
                if (mCallback != null) {
                    // Passes the view's current grid array itself, not a copy, together with a new
                    // copy of the path bytes.
                    mCallback.onActionUp(mStatus, mChecked, getSourceData());
                }
                break;
        }
        invalidate();
        return true;
    }

    private void hit(float x, float y) {
        float c = cell();
        int col = (int) (x / c), row = (int) (y / c);
        // Points outside the grid and cells already taken add nothing.
        if (col < 0 || col > 2 || row < 0 || row > 2 || mChecked[row][col]) {
            return;
        }
        float dx = x - (col + 0.5f) * c, dy = y - (row + 0.5f) * c;
        // A hit needs the finger within a third of a cell from the cell's centre. With 100 px
        // cells, (160, 40) is about 14 px from cell 1's centre (150, 50) and adds it. (190, 90) is
        // about 57 px from that centre and is ignored.
        if (dx * dx + dy * dy <= c * c / 9) {
            mChecked[row][col] = true;
            mLastCell = row * 3 + col;
            mSource.write(mLastCell);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float c = cell();
        int on = mStatus == 3 ? Color.RED : Color.rgb(0x46, 0x82, 0xB4);
        byte[] path = getSourceData();
        mPaint.setColor(on);
        // Lines join the centres of consecutive path cells.
        for (int i = 1; i < path.length; i++) {
            canvas.drawLine((path[i - 1] % 3 + 0.5f) * c, (path[i - 1] / 3 + 0.5f) * c,
                    (path[i] % 3 + 0.5f) * c, (path[i] / 3 + 0.5f) * c, mPaint);
        }
        for (int i = 0; i < 9; i++) {
            mPaint.setColor(mChecked[i / 3][i % 3] ? on : Color.LTGRAY);
            // Circles of radius c / 6 are drawn after the lines, so they sit on top.
            canvas.drawCircle((i % 3 + 0.5f) * c, (i / 3 + 0.5f) * c, c / 6, mPaint);
        }
    }
}
