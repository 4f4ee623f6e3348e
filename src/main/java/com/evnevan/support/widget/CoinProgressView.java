/*
 * Draws a coin bitmap with a ring that fills clockwise over a set reading duration. A main-looper
 * Handler runs it as a small state machine. start() works out the degrees per 100 ms tick and
 * queues STATE_START. Each STATE_RUNNING tick adds that step, advances the elapsed and idle
 * counters, and queues itself again until one of two things happens: the sweep reaches 360, which
 * finishes and notifies the listener, or the idle time reaches its limit, which pauses. resume(),
 * pause() and resetNoTurnPageTime() are the outside inputs, and they read the last handled message
 * kept in mCurrentProgressState.
 */
package com.evnevan.support.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evnevan.R;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.utils.LogUtils;

public class CoinProgressView extends View {
    /**
     * Square the coin bitmap is scaled into, centred on the view using the width-based radius, and
     * set in onLayout.
     */
    private RectF mCircleRect = new RectF();
    /**
     * 分割周期
     */
    private final int SEGMENT_TIME = 100;

    private Bitmap mCoinBitmap;
    /**
     * 每次进度增加速度分割，默认180度，中间值
     */
    private float mSegmentDegree, mCurrentProgressDegree = 180;
    /**
     * 经过时间 /ms
     */
    private int mPassedTime;
    /**
     *暂停时间,单位ms
     */
     private long noActionPauseTime;
     /**
      * Last STATE_* value handled by mHandler. resume() and pause() decide from it, and after
      * STATE_FINISH neither of them acts.
      */
     private int mCurrentProgressState;

    private Paint mPaint;
    /**
     * 用来画环的区域，为硬币区域向内缩进环宽
     */
    private RectF mInnerCircleRectRect = new RectF();
    /**
     * 硬币半径
     */
    private float mCircleRadius;
    /**
     * 环的宽度
     */
    private float mRingWith;
    /**
     * 圆环圆心
     */
    private int mCenterX, mCenterY;
    /**
     * Assigned while mRingWith is still 0. onLayout copies the ring width in before drawing.
     */
    private float mStrokeWidth = mRingWith;
    /**
     * 页面是否处于前台、进度是否已暂停
     */
    private boolean isActivityResume, isProgressPause;
    private OnProgressStateListener mOnProgressStateListener;


    /**
     * Bound to the main looper, so every state step and the invalidate() calls inside them run on
     * the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Recorded before dispatch, so STATE_RESUME stays the current state until the delayed
            // STATE_RUNNING it schedules arrives.
            mCurrentProgressState = msg.what;
            switch (msg.what) {
                case STATE_START:
                    onProgressStart();
                    break;
                case STATE_RUNNING:
                    onProgressRunning();
                    break;
                case STATE_PAUSE:
                    onProgressPause();
                    break;
                case STATE_RESUME:
                    onProgressResume();
                    break;
                case STATE_FINISH:
                    onProgressFinish();
                    break;

            }
        }
    };

    private void onProgressStart() {
        // Enters the tick loop at once, with no initial delay.
        mHandler.sendEmptyMessage(STATE_RUNNING);
    }

    /**
     * 每个分割周期推进一次进度，无操作超时则暂停
     */
    private void onProgressRunning() {
        // Progress and both counters advance before the idle check. The tick that triggers a pause
        // still adds its step, but it is not invalidated.
        mCurrentProgressDegree += mSegmentDegree;
        mPassedTime += SEGMENT_TIME;
        noTurnPageTime += SEGMENT_TIME;
        // With noActionPauseTime 30000, the 300th tick since the last resetNoTurnPageTime()
        // pauses. A limit of 0 pauses on the first tick.
        if (noTurnPageTime >= noActionPauseTime) {
            mHandler.sendEmptyMessage(STATE_PAUSE);
        } else {
            // With a 30000 ms duration the step is 1.2 degrees, so the 300th tick reaches 360 and
            // finishes instead of rescheduling.
            if (mCurrentProgressDegree >= 360) {
                //任务完成
                mHandler.sendEmptyMessage(STATE_FINISH);
                return;
            }
            invalidate();
            // One pending tick per SEGMENT_TIME keeps the loop going. The pause paths remove it to
            // stop the loop.
            mHandler.sendEmptyMessageDelayed(STATE_RUNNING, SEGMENT_TIME);
        }
    }

    private void onProgressResume() {
        // Delay left until the next segment boundary. mPassedTime moves only in whole SEGMENT_TIME
        // steps, so 1200, for example, gives 100 - 0 = 100 ms.
        int time = SEGMENT_TIME - mPassedTime % SEGMENT_TIME;
        mHandler.sendEmptyMessageDelayed(STATE_RUNNING, time);
        LogUtils.d(" mCoinProgressView ");
    }

    private void onProgressPause() {
        isProgressPause = true;
        mCurrentProgressState = STATE_PAUSE;
        // Drops queued resume and tick messages, so nothing advances while paused until a later
        // STATE_RESUME.
        mHandler.removeMessages(STATE_RESUME);
        mHandler.removeMessages(STATE_RUNNING);
        LogUtils.d("mCoinProgressView ");
    }

    private void onProgressFinish() {
        // Clamps the sweep so an overshoot such as 360.6 draws exactly a full ring.
        mCurrentProgressDegree = 360;
        postInvalidate();
        if (null != mOnProgressStateListener) {
            mOnProgressStateListener.onExecuteFinish(true);
        }
        LogUtils.d("");
    }

    public CoinProgressView(Context context) {
        this(context, null);
    }

    public CoinProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mCoinBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.tc_gold);
        mRingWith = DensityUtil.dip2px(getContext(), 1.5f);
        setVisibility(GONE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The radius follows the width only. A 40x60 view gives radius 20, centre (20,30) and a
        // coin rect from (0,10) to (40,50).
        mCircleRadius = getWidth() >> 1;
        mCenterX = getWidth() >> 1;
        mCenterY = getHeight() >> 1;
        mStrokeWidth = mRingWith;
        mCircleRect.set(mCenterX - mCircleRadius, mCenterY - mCircleRadius, mCenterX + mCircleRadius, mCenterY + mCircleRadius);
        // Inset by the stroke width on every side so the ring sits inside the coin edge.
        mInnerCircleRectRect.set(mCircleRect.left + mStrokeWidth, mCircleRect.top + mStrokeWidth, mCircleRect.right - mStrokeWidth, mCircleRect.bottom - mStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //画硬币
        canvas.drawBitmap(mCoinBitmap, null, mCircleRect, mPaint);
        //画进度
        mPaint.setColor(Color.parseColor("#FFFDA900"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        // -90 starts the arc at the top, and the sweep grows clockwise. A value of 360 closes the
        // ring.
        canvas.drawArc(mInnerCircleRectRect, -90, mCurrentProgressDegree, false, mPaint);
    }

    /**
     * 恢复阅读逻辑
     */
    public void resume() {
        isActivityResume = true;
        //仅在进度处于暂停状态时恢复
        if (mCurrentProgressState == STATE_PAUSE) {
            isProgressPause = false;
            // Goes through STATE_RESUME so the next tick waits out the remaining segment delay
            // rather than firing immediately.
            mHandler.sendEmptyMessage(STATE_RESUME);
        }

    }

    /**
     * 暂停阅读逻辑
     */
    public void pause() {
        isActivityResume = false;
        // Acts only while ticking or already paused. Sending STATE_PAUSE again while paused just
        // repeats the same flag and message clearing.
        if (mCurrentProgressState == STATE_RUNNING || mCurrentProgressState == STATE_PAUSE) {
            isProgressPause = true;
            // Removed before STATE_PAUSE is queued, so no tick already in the queue runs after the
            // pause request.
            mHandler.removeMessages(STATE_RESUME);
            mHandler.removeMessages(STATE_RUNNING);
            mHandler.sendEmptyMessage(STATE_PAUSE);
        }
    }

    public void destroy() {
        mOnProgressStateListener = null;
        // The null token removes every pending message, ending the tick loop until something
        // starts it again.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Milliseconds since the last resetNoTurnPageTime(), advanced only by running ticks.
     */
    private long noTurnPageTime;
    /**
     * Duration passed to the last start(), reused by resetAndStart().
     */
    private long mDuration;


    /**
     * 重置无操作时长，若因无操作超时而暂停则恢复进度
     */
    public void resetNoTurnPageTime() {
        // Restarts only a pause caused by the idle limit. A pause from pause() with the idle
        // counter below the limit is left to resume().
        if (isProgressPause && noTurnPageTime >= noActionPauseTime) {
            mHandler.sendEmptyMessage(STATE_RESUME);
        }
        // Cleared after the check, because the check needs the old count.
        noTurnPageTime = 0;
    }

    /**
     * @param noActionTime     等待时间
     * @param readDuration     整体时长
     */
    public void start(long noActionTime, long readDuration) {
        //每次进度增加的度数
        mCurrentProgressDegree = 0;
        // Degrees per tick are 360 / (readDuration / 100). For example, 30000 ms gives 300 ticks
        // of 1.2 degrees.
        mSegmentDegree = 360 / (readDuration * 1.0f / SEGMENT_TIME);
        // When called on the main thread, this message is handled only after start() returns, so
        // the fields assigned below are set before the first tick.
        mHandler.sendEmptyMessage(STATE_START);
        // Sweep matching the time already passed. For example, 15000 of 30000 ms gives 180
        // degrees, and after resetAndStart it is 0.
        mCurrentProgressDegree = mPassedTime * 1.0f / readDuration * 360;
        this.noActionPauseTime = noActionTime;
        this.mDuration = readDuration;
    }

    public void resetAndStart() {
        // Cancels queued start and tick messages so the restart cannot leave two tick loops
        // running.
        mHandler.removeMessages(STATE_START, null);
        mHandler.removeMessages(STATE_RUNNING);
        mHandler.removeMessages(STATE_RESUME);
        mCurrentProgressDegree = 0;
        mPassedTime = 0;
        isProgressPause = false;
        invalidate();
        // Reuses the idle limit and duration from the previous start().
        start(noActionPauseTime,mDuration);
    }

    public long getDuration() {
        return mDuration;
    }

    public void setEnableCoinProgress(boolean isWelfare) {
        setVisibility(isWelfare ? VISIBLE : GONE);
        if (isWelfare) {
            // Idle count cleared so the fresh run is not paused early by an old count.
            noTurnPageTime = 0;
            resetAndStart();
        } else {
            // Hides the view and drops every pending message, while the sweep and counters keep
            // their values.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Message what codes for mHandler, also kept in mCurrentProgressState.
     */
    public static final int STATE_START = 0;
    public static final int STATE_RESUME = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_FINISH = 3;
    public static final int STATE_RUNNING = 4;

    public void setOnProgressStateListener(OnProgressStateListener onProgressStateListener) {
        mOnProgressStateListener = onProgressStateListener;
    }

    public interface OnProgressStateListener {
        /**
         * Called on the main thread when the ring fills. The shown code always passes true.
         */
        void onExecuteFinish(boolean result);
    }
}
