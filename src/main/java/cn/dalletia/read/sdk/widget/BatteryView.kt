/*
 * Draws a small battery icon with a rounded outline, a nub on the right and an inner bar whose
 * width follows the charge fraction. initView works out all geometry once from dp sizes. While the
 * view is attached to a window, a receiver for battery-change broadcasts updates the charging flag
 * and fraction, and setPower then triggers a redraw. setIsDark only swaps the colour and redraws.
 */
package cn.dalletia.read.sdk.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.BatteryManager
import android.util.AttributeSet
import android.view.View

import cn.dalletia.read.sdk.extensions.dpToPx

class BatteryView : View {
    private lateinit var mMainRect: RectF
    private lateinit var mHeadRect: RectF

    private val mRadius = 4f

    private var mWidth: Float = 0f
    private var mHeight: Float = 0f

    private var mBorder: Float = 0f
    private var mMargin: Float = 0f

    private var mHeadWidth: Float = 0f
    private var mHeadHeight: Float = 0f

    internal var mIsCharging: Boolean = false

    /**
     * Charge as a fraction, level divided by scale; it scales the inner bar's width.
     */
    private var mPower: Float = 0f

    private val paint: Paint = Paint()

    /**
     * Colour for the outline, the nub and the bar when not charging; setIsDark switches it.
     */
    private var themeColor = Color.parseColor("#80000000")

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        mWidth = 16.dpToPx().toFloat() //电池的宽度
        mHeight = 10.dpToPx().toFloat() //电池的高度
        mBorder = 1.dpToPx().toFloat() //外边框的宽度
        mMargin = 1.5f.dpToPx() //内矩形与外边框的间隙

        mHeadWidth = 1.5f.dpToPx() //阀头宽度
        mHeadHeight = 3.dpToPx().toFloat() //阀头高度

        // The stroke is centred on the edge, so the border inset keeps it inside the view; the nub
        // starts one border width past mWidth.
        mMainRect = RectF(mBorder, mBorder, mWidth, mHeight - mBorder)

        // Centres the nub vertically: with a 10 px height and a 3 px nub, it spans 3.5 to 6.5.
        mHeadRect = RectF(
            mWidth + mBorder,
            (mHeight - mHeadHeight) / 2,
            mWidth + mBorder + mHeadWidth,
            (mHeight + mHeadHeight) / 2
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = mBorder
        paint.color = themeColor
        canvas.drawRoundRect(mMainRect, mRadius, mRadius, paint)

        paint.style = Paint.Style.FILL
        paint.color = themeColor
        canvas.drawRect(mHeadRect, paint)

        // Reset clears the stroke style and width so the bar below is drawn filled.
        paint.reset()
        paint.isAntiAlias = true
        if (mIsCharging) {
            paint.color = Color.GREEN
        } else {
            paint.color = themeColor
        }

        // The bar's full width is the outline width minus both margins; at density 1 that is 15 -
        // 3 = 12 px, so a fraction of 0.5 gives 6 px.
        val power = (mPower * (mMainRect.width() - mMargin * 2)).toInt()
        val rect = Rect(
            (mMainRect.left + mMargin).toInt(),
            (mMainRect.top + mMargin).toInt(),
            (mMainRect.left + mMargin + power).toInt(),
            (mMainRect.bottom - mMargin).toInt()
        )
        canvas.drawRect(rect, paint)
    }

    internal fun setPower(power: Float) {
        mPower = power
        invalidate()
    }

    fun setIsDark(isDark: Boolean) {
        themeColor = if (isDark) Color.parseColor("#66FFFFFF") else Color.parseColor("#80000000")
        invalidate()
    }

    private val mPowerConnectionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A full status also counts as charging, so the bar turns green in either state.
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
            val isFull = status == BatteryManager.BATTERY_STATUS_FULL
            mIsCharging = isCharging || isFull

            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // For example, level 45 and scale 100 give 0.45; if both extras are absent, -1 / -1
            // gives 1.0.
            val batteryPct = level / scale.toFloat()
            setPower(batteryPct)
        }
    }

    override fun onAttachedToWindow() {
        // Battery-change broadcasts are sticky, so registering delivers the current state at once
        // and the first frame is filled correctly.
        context.registerReceiver(
            mPowerConnectionReceiver,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // This pairs with the registration on attach; detaching without unregistering would leave
        // the receiver held by the context.
        context.unregisterReceiver(mPowerConnectionReceiver)
        super.onDetachedFromWindow()
    }
}
