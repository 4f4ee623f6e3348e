/*
 * Auto-turns pages by sliding the next page's bitmap down over the current page from the top, with
 * a 20-pixel gradient shadow under its lower edge. resetAndStartAnim runs a linear ValueAnimator
 * from 0 to the next bitmap's height. Each update stores the value in mCurrentY and invalidates
 * the view, and onDraw then copies that many rows. An end that follows no cancel fills the next
 * page and posts pageEndLivaData. Shadow colors follow dark mode through an observer registered in
 * init, which onDestroy must remove.
 */
package cn.dalletia.read.sdk.page.delegate

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Observer

import androidx.core.content.ContextCompat

import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.constant.PageDirection
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.page.ReadView
import cn.dalletia.read.sdk.page.automaticpage.AutomaticPageConfig

/**
 * 垂直覆盖翻页代理类
 */
class VerticalCoveragePageDelegate(readView: ReadView) :
    HorizontalPageDelegate(readView) {

    //线性渐变遮罩类
    private var mLinearShader: LinearGradient? = null

    //绘制画笔类
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Both rectangles are reused on every frame and reset in onDraw, so drawing allocates nothing.
     */
    private val srcRect = Rect()
    private val dstRect = Rect()
    /**
     * Moves the gradient so it starts at the covered edge instead of at the top of the canvas.
     */
    private val mShaderMatrix = Matrix()

    // 当前纵向覆盖高度
    private var mCurrentY = 0

    private var mValueAnimator: ValueAnimator? = null
    /**
     * isRun decides whether onDraw paints anything; isCancelAnim separates a cancel from a natural
     * finish.
     */
    private var isRun = false
    private var isCancelAnim = false

    private fun initAnim() {
        mValueAnimator = ValueAnimator()
        mValueAnimator?.interpolator = LinearInterpolator()
        mValueAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Cleared on each start, so an earlier cancel cannot block the page turn of a
                // later run.
                isCancelAnim = false
            }

            override fun onAnimationEnd(animation: Animator) {
                // Android calls onAnimationEnd after onAnimationCancel, so this flag keeps a
                // cancelled run from advancing the page.
                if (isCancelAnim) {
                    isRun = false
                    return
                }
                isRun = false
                readView.fillPage(PageDirection.NEXT)
                readView.invalidate()
                pageEndLivaData.value = ""
            }

            override fun onAnimationCancel(animation: Animator) {
                isCancelAnim = true
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        mValueAnimator?.addUpdateListener {
            // The value is an Int because the range is set with setIntValues.
            mCurrentY = it.animatedValue as Int
            readView.invalidate()
        }
    }

    private val styleChangeObserver = Observer<String> {
        changeShader(isDark = ReadBookConfig.isDark)
    }

    private fun initStyleChangeObserver() {
        UpConfigEvent.upBgConfigEvent.observeForever(styleChangeObserver)
    }

    init {
        changeShader(ReadBookConfig.isDark)
        initAnim()
        initStyleChangeObserver()
    }

    /**
     * 修改遮罩类
     *
     * @param isDark true=夜间模式、false=其他模式
     */
    private fun changeShader(isDark: Boolean) {
        if (isDark) {
            // The gradient runs from y=0 to y=20 with CLAMP, so everything below 20 gets the
            // transparent end color until the matrix shifts it.
            mLinearShader = LinearGradient(
                0f, 0f, 0f, 20f,
                ContextCompat.getColor(context, R.color.sdk_novel_black_3C3C3C),
                ContextCompat.getColor(context, R.color.transparent),
                Shader.TileMode.CLAMP
            )
        } else {
            mLinearShader = LinearGradient(
                0f, 0f, 0f, 20f,
                ContextCompat.getColor(context, R.color.sdk_novel_black_op30),
                ContextCompat.getColor(context, R.color.transparent),
                Shader.TileMode.CLAMP
            )
        }
        mPaint.shader = mLinearShader
    }

    override fun onAnimStart(animationSpeed: Int) {
    }

    override fun onAnimStartTurnNextPage(animationSpeed: Int) {
        resetAndStartAnim()
    }

    override fun onTouch(event: MotionEvent) {
    }

    override fun onDraw(canvas: Canvas) {
        // Outside a run, nothing is painted over the page that ReadView draws.
        if (!isRun) {
            return
        }

        // 设置绘制区域
        srcRect.set(0, 0, nextBitmap?.width ?: canvas.width, mCurrentY)
        dstRect.set(0, 0, canvas.width, mCurrentY)

        // For example, at mCurrentY=500 the shadow and its gradient both cover y=500 to 520.
        mShaderMatrix.setTranslate(0f, mCurrentY.toFloat())
        mLinearShader?.setLocalMatrix(mShaderMatrix)

        // 绘制下一页的快照
        nextBitmap?.also { bitmap ->
            canvas.drawBitmap(bitmap, srcRect, dstRect, mPaint)
            // 绘制渐变的阴影
            canvas.drawRect(
                0f, mCurrentY.toFloat(),
                canvas.width.toFloat(),
                (mCurrentY + 20).toFloat(),
                mPaint
            )
        }

    }

    override fun onAnimStop() {
        isRun = false
        // Cancelling sets isCancelAnim through the listener, so the page stays where it is.
        mValueAnimator?.cancel()
        readView.invalidate()
    }

    override fun onPause() {
        mValueAnimator?.pause()
    }

    override fun onResume() {
        // Sets isRun again so onDraw keeps painting while the animator resumes.
        isRun = true
        mValueAnimator?.resume()
    }

    override fun setPageSpeed(speed: Int) {
        // Ad pages keep the fixed two-second duration from resetAndStartAnim.
        if (nextPage.isAdPage) return
        // Speed is in seconds, so 5 becomes 5000 ms; an unchanged duration returns early to avoid
        // restarting mid-turn.
        val duration = (speed * 1000).toLong()
        if (mValueAnimator?.duration == duration) return // 相等不执行
        mValueAnimator?.setDuration(duration)
        resetAndStartAnim()
    }

    override fun onDestroy() {
        UpConfigEvent.upBgConfigEvent.removeObserver(styleChangeObserver)
        mValueAnimator?.cancel()
        mValueAnimator = null
    }


    private fun resetAndStartAnim() {
        isRun = true
        // An ad page lasts 2000 ms; other pages last autoSpeed seconds.
        val duration =
            if (nextPage.isAdPage) {
                2 * 1000
            } else {
                AutomaticPageConfig.autoSpeed * 1000
            }
        mValueAnimator?.setDuration(duration.toLong())
        // With no next bitmap the range is 0 to 0, so the run ends at once and turns the page.
        mValueAnimator?.setIntValues(0, nextBitmap?.height ?: 0)
        mValueAnimator?.start()
    }

}
