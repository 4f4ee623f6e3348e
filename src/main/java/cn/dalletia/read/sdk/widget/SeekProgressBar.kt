/*
 * A horizontal seek bar View that draws a thick rounded track, a filled part up to the current
 * progress, a rounded thumb, optional start and end icons, and an optional value label inside the
 * thumb. Progress is kept as a fraction in mProgress. onSizeChanged builds the track path and the
 * PathMeasure that every draw and touch calculation reads, so their length is zero until layout.
 * Each draw snaps the fraction down to whole minGap steps between min and max, and stores the
 * formatted value in progressText, which the touch handler later parses for onTextChanged.
 */
package cn.dalletia.read.sdk.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.extensions.dpToPx
import java.util.Locale

/**
 * 进度条
 */
class SeekProgressBar : View {

    private var mProgressWidth:Float = 0f
    private var mProgressHeight = 0f
    private var mPaintProgress: Paint? = null
    private var mPaintProgressText: Paint? = null
    private var mPaintRoundRect: Paint? = null
    private var mPathProgressFg: Path? = null
    private var mPathProgressBg: Path? = null
    private var mStartBitmap: Bitmap? = null
    private var mEndBitmap: Bitmap? = null
    private var mPathMeasure: PathMeasure? = null
    /**
     * Corner radius in pixels for the thumb; it is not scaled to the thumb size.
     */
    private val mRoundRectRadius = 50f
    private var mIsTouchSeek = false
    private var mIsClickSeek = false
    private var mStartTouchX = 0f
    private var mBitPaint: Paint? = null
    private var mFontMetricsInt: Paint.FontMetricsInt? = null
    private var mProgressRoundRectF: RectF? = null
    private var progressText = ""
    private var max = 100f
    private var min = 0f
    /**
     * Step size in value units; the number of steps across the track is (max - min) / minGap.
     */
    private var minGap = 1f // 单项进度增长幅度
    private var isShow = false
    private var mTrackPadding = 0f
    private var mColorProgressText = Color.BLACK
    /**
     * Thumb fill colour; -1 is opaque white in ARGB.
     */
    private var mColorSeekGg = -1
    private var mColorProgressBg = Color.parseColor("#07000000")
    private var mColorProgressFg = Color.parseColor("#12000000")
    /**
     * Fraction of the track length, kept between 0 and 1 by the touch handler; setProgress stores
     * whatever it is given.
     */
    private var mProgress = 0.5f //滑块进度百分比默认50%
    private var mTextSize = 30f
    fun setListener(listener: OnSeekChangeListener?) {
        this.listener = listener
    }

    /**
     * Receives progress as mProgress * 100, so values run 0 to 100 whatever min and max are.
     */
    private var listener: OnSeekChangeListener? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
        attrs,
        defStyleAttr) {
        init()
    }

    private fun init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        mPaintProgress = Paint(Paint.ANTI_ALIAS_FLAG)
        // A round cap on a stroke as wide as the view is tall gives the track rounded ends; the
        // path is inset by half the height, so the caps reach the view edges.
        mPaintProgress?.setStrokeCap(Paint.Cap.ROUND)
        mPaintProgress?.setStyle(Paint.Style.STROKE)
        mPaintProgress?.setStrokeJoin(Paint.Join.ROUND)
        mPaintRoundRect = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintRoundRect?.style = Paint.Style.FILL
        mPaintRoundRect?.color = mColorSeekGg
        mPaintProgressText = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintProgressText?.strokeWidth = 1f
        mPaintProgressText?.style = Paint.Style.FILL
        mPaintProgressText?.color = mColorProgressText
        mPaintProgressText?.textSize = mTextSize
        mPaintProgressText?.textAlign = Paint.Align.CENTER
        mFontMetricsInt = mPaintProgressText?.fontMetricsInt
        mPathProgressBg = Path()
        mPathProgressFg = Path()
        mPathMeasure = PathMeasure()
        mBitPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mBitPaint?.isFilterBitmap = true
    }

    /**
     * Takes the spec sizes as they are, whatever the measure mode, and makes the stroke width the
     * full height, so the track fills the view vertically.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        mProgressHeight = heightSize.toFloat()
        mProgressWidth = widthSize.toFloat()
        mPaintProgress?.strokeWidth = mProgressHeight
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 进度滑块背景
        mPathProgressBg?.reset()
        // For a 600 by 40 view the line runs from x=20 to x=580 at y=20, so the PathMeasure length
        // is 560. mProgressHeight comes from onMeasure, which runs before this.
        mPathProgressBg?.moveTo(mProgressHeight / 2f, (h / 2f))
        mPathProgressBg?.lineTo(w - mProgressHeight / 2f, (h / 2f))
        // 进度路径
        mPathMeasure?.setPath(mPathProgressBg, false)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The thumb rect is only set by a draw, so before the first draw any touch is
                // treated as a tap.
                if (mProgressRoundRectF != null) {
                    if (mProgressRoundRectF?.contains(event.x, event.y) == true) {
                        // 滑动，默认用户此时手指触摸在进度块上
                        mStartTouchX = event.x
                        mIsTouchSeek = true
                    } else {
                        // 点击事件，默认是在进度条上操作
                        mIsClickSeek = true
                    }
                } else {
                    mIsClickSeek = true
                }
            }

            MotionEvent.ACTION_UP -> if (mIsTouchSeek) {
                listener?.apply {
                    this.onStopTrackingTouch(mProgress * 100)
                    this.onTextChanged(getProgressNum())
                }
                mIsTouchSeek = false
            } else if (mIsClickSeek) {
                //点击直接更新进度
                val currentProgressWidth = mPathMeasure!!.length * mProgress
                var moveDistanceInOnePiece =
                    currentProgressWidth + (event.x - currentProgressWidth)
                moveDistanceInOnePiece =
                    if (moveDistanceInOnePiece < 0) 0f else if (moveDistanceInOnePiece > mPathMeasure!!.length) mPathMeasure!!.length else moveDistanceInOnePiece
                mProgress = moveDistanceInOnePiece / mPathMeasure!!.length
                //滑动回调
                listener?.apply {
                    this.onProgressChanged(mProgress * 100)
                }
                invalidate()
                // Posted so the stop and text callbacks run after this event finishes;
                // onTextChanged reads progressText as the most recent draw left it.
                post {
                    listener?.apply {
                        this.onStopTrackingTouch(mProgress * 100)
                        this.onTextChanged(getProgressNum())
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (mIsTouchSeek) {
                    // Each move adds only the x change since the last event, because mStartTouchX
                    // is reset at the end. With a length of 560 and progress 0.5, a move of +28px
                    // gives 308 / 560 = 0.55.
                    val moveX = event.x - mStartTouchX
                    val currentProgressWidth = mPathMeasure!!.length * mProgress
                    var moveDistanceInOnePiece = currentProgressWidth + moveX

                    // 边界判断
                    moveDistanceInOnePiece =
                        if (moveDistanceInOnePiece < 0) 0f else if (moveDistanceInOnePiece > mPathMeasure!!.length) mPathMeasure!!.length else moveDistanceInOnePiece

                    mProgress = moveDistanceInOnePiece / mPathMeasure!!.length
                    listener?.apply {
                        this.onProgressChanged(mProgress * 100)
                    }
                    invalidate()
                    mStartTouchX = event.x
                }
            }
        }
        return true
    }

    /**
     * Parses the label from the last draw and returns 0 when the text is not a number.
     */
    private fun getProgressNum(): Float {
        return try {
            progressText.toFloat()
        } catch (e: Throwable) {
            e.printStackTrace()
            0f
        }
    }

    /**
     * Changing max, min or minGap changes the step count used to snap the fill, the thumb and the
     * label on the next draw.
     */
    fun setMax(max: Float) {
        this.max = max
        invalidate()
    }

    fun setMin(min: Float) {
        this.min = min
        invalidate()
    }

    fun getMax(): Float {
        return max
    }

    fun getMin(): Float {
        return min
    }

    fun setIsShowProgressText(isShow: Boolean) {
        this.isShow = isShow
        invalidate()
    }

    fun setMinGap(minGap: Float) {
        this.minGap = minGap
        invalidate()
    }

    fun setTrackTextColor(color: Int) {
        this.mColorProgressText = color
        invalidate()
    }

    fun setTrackColor(color: Int) {
        this.mColorSeekGg = color
        invalidate()
    }

    fun setProgressBgColor(color: Int) {
        this.mColorProgressBg = color
        invalidate()
    }

    fun setProgressFgColor(color: Int) {
        this.mColorProgressFg = color
        invalidate()
    }

    /**
     * Font metrics are read again because drawProgressText centres the baseline with them.
     */
    fun setProgressTextSize(font: Float) {
        this.mTextSize = font
        mPaintProgressText?.textSize = mTextSize
        mFontMetricsInt = mPaintProgressText?.fontMetricsInt
        invalidate()
    }

    /**
     * Only swaps the stored colours; each draw copies them into the paints.
     */
    fun setDark(isDark: Boolean) {
        if (isDark) {
            mColorSeekGg = context.resources.getColor(R.color.sdk_novel_white_op30)
            mColorProgressText = context.resources.getColor(R.color.sdk_novel_white_op50)
            mColorProgressBg = Color.parseColor("#07FFFFFF")
            mColorProgressFg = Color.parseColor("#12FFFFFF")
        } else {
            mColorSeekGg = context.resources.getColor(R.color.sdk_novel_grey_eb)
            mColorProgressText = context.resources.getColor(R.color.sdk_novel_black_op80)
            mColorProgressBg = Color.parseColor("#07000000")
            mColorProgressFg = Color.parseColor("#12000000")
        }
        invalidate()
    }

    fun setProgress(progress: Float) {
        mProgress = progress
        invalidate()
    }

    /**
     * The drawable must be a BitmapDrawable or the cast fails. No redraw is requested, so the icon
     * shows on the next draw.
     */
    fun setStartBitmap(id: Int) {
        val bitmap = resources?.getDrawable(id) as BitmapDrawable
        mStartBitmap = bitmap.bitmap
    }

    fun setEndBitmap(id: Int) {
        val bitmap = resources?.getDrawable(id) as BitmapDrawable
        mEndBitmap = bitmap.bitmap
    }

    /**
     * Order matters: the track first, then the icons over it, then the thumb over those. The label
     * needs the thumb rect that drawShowProgressRoundRect has just set. Exceptions are printed and
     * the rest of the frame is skipped.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            drawProgress(canvas)
            drawIcon(canvas)
            drawShowProgressRoundRect(canvas)
            if (isShow) {
                drawProgressText(canvas)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun drawIcon(canvas: Canvas) {
        mStartBitmap?.apply {
            // The start icon fills a box from 12dp to the view height across and 6dp in from top
            // and bottom; the end icon mirrors it from the right edge.
            canvas.drawBitmap(
                mStartBitmap!!, Rect(0, 0, width, height), Rect(
                    12.dpToPx(),
                    6.dpToPx(),
                    mProgressHeight.toInt(),
                    (mProgressHeight - 6.dpToPx()).toInt()
                ), mBitPaint
            )
        }
        mEndBitmap?.apply {
            canvas.drawBitmap(
                mEndBitmap!!, Rect(0, 0, width, height), Rect(
                    (mProgressWidth - mProgressHeight).toInt(),
                    6.dpToPx(),
                    (mProgressWidth - 12.dpToPx()).toInt(),
                    (mProgressHeight - 6.dpToPx()).toInt()
                ), mBitPaint
            )
        }
    }

    private fun drawProgressText(canvas: Canvas) {
        mPaintProgressText?.color = mColorProgressText
        // Offsets from the rect centre to a baseline that centres the glyphs. For an ascent of -28
        // and a bottom of 8: (8 + 28) / 2 - 8 = 10.
        val baseLineY = (mFontMetricsInt!!.bottom - mFontMetricsInt!!.ascent) / 2 - mFontMetricsInt!!.bottom
        canvas.drawText(progressText,
            mProgressRoundRectF!!.centerX(),
            mProgressRoundRectF!!.centerY() + baseLineY,
            mPaintProgressText!!)
    }

    private fun drawShowProgressRoundRect(canvas: Canvas) {
        mPaintRoundRect?.color = mColorSeekGg
        //计算单位长度百分比
        val currentProgressWidth = mPathMeasure!!.length * mProgress
        val roundRectWidth = mProgressHeight - mTrackPadding
        val roundRectHeight = mProgressHeight - mTrackPadding
        val fragmentSeg = mPathMeasure!!.length / ((max - min) / minGap)
        val lengthMul = (currentProgressWidth / fragmentSeg).toInt()
        val newProgressWidth = if (lengthMul * fragmentSeg != 0F) lengthMul * fragmentSeg else 0f
        // 绘制滑动块矩形
        mProgressRoundRectF = RectF(newProgressWidth + mTrackPadding,
            height / 2f - roundRectHeight / 2 + mTrackPadding, // 加上padding保证不超过边界
            newProgressWidth + roundRectWidth - mTrackPadding,
            height / 2f + roundRectHeight / 2 - mTrackPadding)
        canvas.drawRoundRect(mProgressRoundRectF!!,
            mRoundRectRadius,
            mRoundRectRadius,
            mPaintRoundRect!!)

        // Steps below 1 show one decimal, otherwise a whole number. With minGap 0.5 and the same
        // numbers there are 200 steps of 2.8px, and 280px gives "50.0". Only the one-decimal
        // branch fixes Locale.ROOT.
        val result = if (minGap < 1f) {
            String.format(Locale.ROOT, "%.1f", (min + (newProgressWidth / fragmentSeg) * minGap))
        } else {
            String.format("%.0f", (min + (newProgressWidth / fragmentSeg) * minGap))
        }
        progressText = result
    }

    private fun drawProgress(canvas: Canvas) {
        // Reset first, because getSegment appends to the path and segments would otherwise pile up
        // across frames.
        mPathProgressFg?.reset()
        mPaintProgress?.color = mColorProgressBg
        canvas.drawPath(mPathProgressBg!!, mPaintProgress!!)
        //计算单位长度百分比
        val currentProgressWidth = mPathMeasure!!.length * mProgress
        val fragmentSeg = mPathMeasure!!.length / ((max - min) / minGap)
        val lengthMul = (currentProgressWidth / fragmentSeg).toInt()
        val newProgressWidth = if (lengthMul * fragmentSeg != 0F) lengthMul * fragmentSeg else 0f
        // 进度条
        mPathMeasure!!.getSegment(0f, newProgressWidth, mPathProgressFg, true)
        mPaintProgress?.color = mColorProgressFg
        canvas.drawPath(mPathProgressFg!!, mPaintProgress!!)
    }

    /**
     * onProgressChanged fires on every drag move and on a tap release. onStopTrackingTouch fires
     * on release. onTextChanged gets the displayed value in min to max units.
     */
    interface OnSeekChangeListener {
        fun onProgressChanged(progress: Float)
        fun onStopTrackingTouch(progress: Float)
        fun onTextChanged(progress: Float)
    }
}
