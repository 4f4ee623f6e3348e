/*
 * Lets a view be dragged vertically by touch. On release it animates either down to a dismissed
 * offset, by default nine tenths of its height, or back to translation 0. The touch listener set
 * in the constructor does all the work: DOWN records the start point, MOVE shifts the view by the
 * drag distance from its last resting offset, and UP picks a direction from that distance and the
 * dismiss limit. Each size, duration and easing comes from the optional listener when it returns
 * non-null, else from the open defaults, which subclasses may override.
 */
package com.evnevan.main.bookshelf.search.dialog

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.util.Log
import android.view.MotionEvent
import android.view.View

/**
 * 手势控制
 * @param view View
 * @param onGesturesListener OnGesturesListener? 手势响应回调
 * @constructor
 */
open class GesturesView (val view: View,val onGesturesListener: OnGesturesListener? = null){

    /** 控制点 */
    private var lastY = 0f
    /**
     * Drag distance of the current gesture after clamping, written by MOVE and read by UP. DOWN
     * resets it to 0, so a tap with no movement takes the show branch and returns the view to 0.
     */
    private var offsetY = 0f

    /** 最后一次触摸时控件运动到的距离 */
    private var lastTranslationY = 0f

    init {


        view.setOnTouchListener { _, event ->
            val y = event.rawY
            when(event.action){
                MotionEvent.ACTION_DOWN->{
                    lastY = y
                    offsetY = 0f
                }
                MotionEvent.ACTION_MOVE->{
                    // 手势释放时完全消失的距离
                    val touchDismissTranslationY = getTouchDismissTranslationY(view.height.toFloat())

                    // Measured from the DOWN point, not the previous MOVE, because lastY is only
                    // set on DOWN. It is added to lastTranslationY, the offset where the last
                    // animation ended.
                    var offsetY = y - lastY // 负数 正数

                    // Only a downward cap: with height 1000 and the view resting at 900, any
                    // further downward drag is cut to offsetY 0. Upward drags are not limited and
                    // can pass 0.
                    if(offsetY + lastTranslationY > touchDismissTranslationY){ // 最多移动到指定位置
                        offsetY = touchDismissTranslationY - lastTranslationY
                    }
                    this.offsetY = offsetY
                    val translationY = lastTranslationY + this.offsetY
                    Log.e("MainActivity","offsetY="+this.offsetY + " TranslationY="+translationY)
                    view.translationY = translationY
                }
                // UP and CANCEL both settle the view, so an interrupted gesture still ends in a
                // dismiss or show animation.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL->{
                    val touchShowMoveDistance = view.height.toFloat()
                    val touchDismissLimit = getTouchDismissLimit(touchShowMoveDistance)


                    // Dismiss when dragged down more than the limit (default height/3, e.g. over
                    // 333 for 1000), or, from the dismissed position, when dragged up by less than
                    // it. A large upward drag, a small downward one, or any upward drag of the
                    // shown view animates back to 0.
                    if (offsetY > touchDismissLimit || (offsetY < 0 && -offsetY < touchDismissLimit && lastTranslationY > 0)) {
                        // 向下滑出屏幕
                        onTouchDismiss()

                        val translationY = view.translationY

                        // Distance still to travel to the dismissed offset. For example, a release
                        // at 400 with height 1000 gives endY 500, so the view ends at 900.
                        val endY = getTouchDismissTranslationY(touchShowMoveDistance)-translationY

                        // Runs from 1 to 0, so currentY starts at the release position and reaches
                        // endY + translationY, the dismiss offset, when value is 0.
                        val animator = ValueAnimator.ofFloat(1f, 0f)
                        animator.interpolator = getTouchDismissInterpolator()
                        animator.duration = getAnimatorDuration()
                        animator.addUpdateListener {
                            try {
                                val value = (it.animatedValue as Float)
                                val currentY = (1 - value) * endY + translationY
                                view.translationY = currentY

                                Log.e("MainActivity","TranslationY="+currentY)

                                // The resting offset is recorded only on the final frame; until
                                // then, a new gesture uses the previous lastTranslationY as its
                                // base.
                                if (value == 0f) {
                                    lastTranslationY = currentY
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        animator.start()

                    } else {
                        onTouchShow()

                        val translationY = view.translationY

                        // Runs from 0 to 1, scaling the release position down to 0.
                        val animator = ValueAnimator.ofFloat(0f, 1f)
                        animator.interpolator = getTouchShowInterpolator()
                        animator.duration = getAnimatorDuration()
                        animator.addUpdateListener {
                            try {
                                val value = (it.animatedValue as Float)
                                val currentY = (1 - value) * translationY
                                view.translationY = currentY

                                Log.e("MainActivity","TranslationY="+currentY)

                                if (value == 1f) {
                                    lastTranslationY = 0f
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        animator.start()

                    }
                }
            }
            // Consuming every event, DOWN included, keeps the rest of the gesture coming to this
            // listener.
            true
        }
    }

    /**
     * 手势释放时完全消失的距离！不是滑动到该位置消失，而是滑动到隐藏，相应的也有一个过多少面积就自动消失的操作的面积指标，此时该指标达标后返回此距离，使控件向上移动至完全不可见
     * @param height Float 控件当前高度/自适应高
     * @return Float
     */
    open fun getTouchDismissTranslationY(height: Float):Float = onGesturesListener?.getTouchDismissTranslationY(height) ?: height*9/10

    /**
     * 手势滑动消失面积阈值
     */
    open fun getTouchDismissLimit(height: Float): Float  = onGesturesListener?.getTouchDismissLimit(height) ?: (height/3)

    /**
     * 背景显示隐藏所需时间
     */
    open fun getAnimatorDuration(): Long = onGesturesListener?.getAnimatorDuration() ?: 600

    /**
     * 滑动触发显示时触发的回调
     */
    open fun onTouchShow() = onGesturesListener?.onTouchShow() ?: Unit

    /**
     * 滑动触发消失时触发的回调
     */
    open fun onTouchDismiss() = onGesturesListener?.onTouchDismiss() ?: Unit

    /**
     * 消失时动画的插值器
     * @return Interpolator
     */
    open fun getTouchDismissInterpolator(): TimeInterpolator = onGesturesListener?.getTouchDismissInterpolator() ?: TimeInterpolator { input ->
        input.let{
            // Quintic ease-out, 1 - (1 - t)^5: it maps 0 to 0 and 1 to 1 and gives about 0.97 at t
            // = 0.5, so most of the motion happens early.
            val f = 1 - it
            1.0f - f * f * f * f * f
        }
    }

    /**
     * 显示的动画的插值器
     * @return Interpolator
     */
    open fun getTouchShowInterpolator(): TimeInterpolator = onGesturesListener?.getTouchShowInterpolator() ?: TimeInterpolator { input ->
        input.let{
            // Same ease-out curve as the dismiss interpolator.
            val f = 1 - it
            1.0f - f * f * f * f * f
        }
    }

    /**
     * No member has a body, so an implementation must define all seven. It returns null for any
     * value it leaves to the class default.
     */
    interface OnGesturesListener{

        /**
         * 手势释放时完全消失的距离！不是滑动到该位置消失，而是滑动到隐藏，相应的也有一个过多少面积就自动消失的操作的面积指标，此时该指标达标后返回此距离，使控件向上移动至完全不可见
         * @return Float?
         */
        fun getTouchDismissTranslationY(height: Float):Float?


        /**
         * 手势滑动消失面积阈值
         */
        fun getTouchDismissLimit(height: Float): Float?

        /**
         * 背景显示隐藏所需时间
         */
        fun getAnimatorDuration(): Long?

        /**
         * 滑动触发显示时触发的回调
         */
        fun onTouchShow()

        /**
         * 滑动触发消失时触发的回调
         */
        fun onTouchDismiss()

        /**
         * 消失时动画的插值器
         * @return Interpolator
         */
        fun getTouchDismissInterpolator(): TimeInterpolator?

        /**
         * 显示的动画的插值器
         * @return Interpolator
         */
       fun getTouchShowInterpolator(): TimeInterpolator?
    }

}
