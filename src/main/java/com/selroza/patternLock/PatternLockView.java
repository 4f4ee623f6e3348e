/*
 * Wraps an inflated layout that holds a nine-cell grid, a prompt text view and a nine-point
 * indicator, and draws a live line over them from the centre of the last selected cell to the
 * finger. Touch dispatch sets mIsDrawing from the grid's status, and dispatchDraw reads that flag
 * to decide whether to paint the line. When the grid reports finger-up, the prompt is updated, and
 * for a valid pattern the bytes go to the Callback. setCallback must be called before a valid
 * pattern completes, because mCallback is invoked without a null check.
 */
package com.selroza.patternLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selroza.dns.R;

/**
 * @FileName     PatternLockView.java
 * @Package      com.selroza.patternLock
 * @Description  绘制手势密码
 */
public class PatternLockView extends RelativeLayout {

    /**
     * 自定义回调接口
     */
    public interface Callback {
        /**
         * 手势密码输入结果回调
         *
         * @param passwordPattern 手势密码PATTERN
         */
        void onPatternResult(byte[] passwordPattern);
    }

    /**
     * 根部布局
     */
    private RelativeLayout mRootView;

    /**
     * 中间格子
     */
    private NineCellsView mNineCellsView;

    /**
     * 描述文字栏（提示）
     */
    private TextView mDescriptionTextView;

    /**
     * 底部点位状态栏
     */
    private NinePointsView mNinePointsView;

    /**
     * 资源字符串
     */
    private String mStrDrawPattern;
    /**
     * Prompt strings are loaded once in init; each public method and touch phase shows one of them
     * in mDescriptionTextView.
     */
    private String mStrDrawPatternAgain;
    private String mStrAtLeast4Points;
    private String mStrRecordPattern;
    private String mStrReleaseAfterComplete;
    private String mStrPatternWrong;

    /**
     * 格子宽度(指整个容器的宽度（正方形）)
     */
    private int mCellsWidth;

    /**
     * 手势相关
     */
    private float mStartX;
    /**
     * Line endpoints are in this view's coordinates; dispatchDraw recomputes them on every draw,
     * and ACTION_UP zeroes them.
     */
    private float mStartY;
    private float mEndX;
    private float mEndY;

    /**
     * 格子外围布局，left和top
     */
    private int mCellsLeft;
    /**
     * Offset of the grid inside this view, set in onSizeChanged; grid-relative centres and touch
     * points are shifted by it before drawing.
     */
    private int mCellsTop;

    /**
     * 画笔，绘制手势密码输入的直线
     */
    private Paint mLinePaint;
    private int mLineColor;

    /**
     * True from a DOWN or MOVE seen while the grid status is 1 until the next ACTION_UP; while it
     * is false, dispatchDraw draws no line.
     */
    private boolean mIsDrawing;

    /**
     * Receives the pattern bytes only when the grid reports status 2.
     */
    private Callback mCallback;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run here, because it binds the child views that the touch, draw and public
        // methods use without null checks.
        init(context);
    }


    /**
     * 初始化:
     * 1. 动态加载xml，添加到容器中
     * 2. 初始化手势连线画笔
     *
     * @param context
     */
    private void init(Context context) {
        // 初始化一些常用数值
        mStrDrawPattern = context.getResources().getString(R.string.security_draw_pattern);
        mStrDrawPatternAgain = context.getResources().getString(R.string.security_draw_pattern_again);
        mStrAtLeast4Points = context.getResources().getString(R.string.security_at_least_4_point);
        mStrRecordPattern = context.getResources().getString(R.string.security_record_pattern);
        mStrReleaseAfterComplete = context.getResources().getString(R.string.security_release_after_complete);
        mStrPatternWrong = context.getString(R.string.security_pattern_wrong);
        mCellsWidth = context.getResources().getDimensionPixelSize(R.dimen.nine_cells_view_width);
        mLineColor = context.getResources().getColor(R.color.color_4682B4);   // steelblue

        // 添加pattern_lock_view.xml到现有布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so addView gives it default layout params rather
        // than the ones in the XML root.
        mRootView = (RelativeLayout) inflater.inflate(R.layout.pattern_lock_view, null);
        addView(mRootView);
        // Called directly so the child lookups run against mRootView; if this view is itself
        // inflated from XML, the framework calls it again and repeats the same lookups.
        onFinishInflate();

        // 初始化画笔，(当手指在屏幕上滑动时)从上一个格子当前坐标绘制一条直线
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);          // 抗锯齿
        mLinePaint.setColor(mLineColor);         // 画笔颜色
        mLinePaint.setStyle(Paint.Style.STROKE); // 仅描边
        mLinePaint.setStrokeWidth(3);           // 笔宽3像素
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mNineCellsView = (NineCellsView) mRootView.findViewById(R.id.nice_cells_view);
        mDescriptionTextView = (TextView) mRootView.findViewById(R.id.description_tv);
        mNinePointsView = (NinePointsView) mRootView.findViewById(R.id.nice_points_view);
        // Status codes other than 2 and 3 are ignored, so the prompt stays as it was.
        mNineCellsView.setActionUpCallback(new NineCellsView.Callback() {
            @Override
            public void onActionUp(int status, boolean[][] checkedCell, byte[] sourceData) {
                // 2: 图案合法；3: 点数不足
                if (status == 2) {
                    // 底部显示记录提示，同时显示九个点阵
                    mDescriptionTextView.setText(mStrRecordPattern);
                    mNinePointsView.drawPoints(checkedCell);

                    // 回调
                    mCallback.onPatternResult(sourceData);
                } else if (status == 3) {
                    // 错误信息反馈
                    mDescriptionTextView.setText(mStrAtLeast4Points);
                }
            }
        });
    }

    /**
     * 尺寸变化（指定动作）
     * 1. 计算左上角格子坐标，以便进行逻辑转换
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The offsets place the grid horizontally centred and flush with the bottom edge; e.g.
        // w=1080, h=1500, mCellsWidth=900 gives left 90 and top 600.
        mCellsLeft = (w - mCellsWidth) / 2;
        mCellsTop = h - mCellsWidth;
    }

    /**
     * 分发绘制
     * 1. 绘制画手势连线（实时绘制手势连线）
     *
     * @param canvas
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the line is painted on top of the grid.
        super.dispatchDraw(canvas);

        // cell不存在现成链接线条
        if (mNineCellsView.getLastCellCenterX() < 0 || mNineCellsView.getLastCellCenterY() < 0) {
            return;
        }
        // 未开始绘制阶段（按下手指）
        if (! mIsDrawing) {
            return;
        }
        // 以cell起始点为绘制点
        mStartX = mCellsLeft + mNineCellsView.getLastCellCenterX();
        mStartY = mCellsTop + mNineCellsView.getLastCellCenterY();

        // 以触屏点为绘制点（移动过程中绘制，当前点）
        mEndX = mCellsLeft + mNineCellsView.getTouchX();
        mEndY = mCellsTop + mNineCellsView.getTouchY();

        canvas.drawLine(mStartX, mStartY, mEndX, mEndY, mLinePaint);
    }

    /**
     * 手势影响计算
     * 1. 规定绘制限制区域
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 手指按下，移动的时候需要完成必要的数据初始化
        switch (event.getAction()) {
            // 绘制可触发状态：手指落下和移动的时候
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // 状态1：已开始绘制图案
                if (mNineCellsView.getStatus() == 1) {
                    mIsDrawing = true;
                    // 提示语发生变化：可以抬手完成手势
                    mDescriptionTextView.setText(mStrReleaseAfterComplete);
                    // Forces dispatchDraw to repaint the line to the new touch point.
                    invalidate();
                }
                break;
            // 手指抬起，则停止绘制
            case MotionEvent.ACTION_UP:
                mIsDrawing = false;
                mStartX = 0;
                mStartY = 0;
                mEndX = 0;
                mEndY = 0;
                // 让绘制线条从View上消失
                invalidate();
                break;
        }
        // Every event is still passed on, so the grid receives the touches that drive its own
        // status.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 清楚手势密码和点阵
     */
    public void clearPattern() {
        // Resets all three parts: grid, indicator and prompt.
        mNineCellsView.clearPattern();
        mNinePointsView.clearPoints();
        mDescriptionTextView.setText(mStrDrawPattern);
    }

    /**
     * 重新输入手势
     */
    public void drawPatternAgain() {
        // Clears only the grid; the indicator dots and the prompt text stay as they are.
        mNineCellsView.clearPattern();
    }

    /**
     * 密码验证不正确，通知手势密码组件显示错误状态
     */
    public void patternWrong() {
        // Passes the same status code the grid uses for too few points, with the wrong-pattern
        // prompt.
        mNineCellsView.handlePatternResult(3);
        mDescriptionTextView.setText(mStrPatternWrong);
    }

    /**
     * 密码验证正确，通知手势密码组件显示正确（第二次）
     */
    public void patternLegal() {
        mNineCellsView.handlePatternResult(2);
        mDescriptionTextView.setText(mStrDrawPatternAgain);
    }

    /**
     * 对外接口：获取手势密码
     * @return 手势密码（bytes形式）
     */
    public byte[] getPatternValue() {
        return mNineCellsView.getSourceData();
    }

    /**
     * 对外接口：控制九宫格点阵状态的显示/隐藏
     * @param displayNavigator boolean
     */
    public void setDisplayNinePointsNavigator(boolean displayNavigator) {
        if (displayNavigator) {
            mNinePointsView.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the indicator's layout space, unlike INVISIBLE.
            mNinePointsView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置手势密码回调
     * @param callback
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}
