/*
 * Drives a panel between expanded, at translation 0, and collapsed, translated down until only a
 * retained header strip shows (by default a tenth of its height). The touch listener moves the
 * view during a drag and, on release, animates it to one state or the other. isExpand, canDraggle,
 * contentHeight and lastTranslationY carry state across gestures and animation frames. A finished
 * collapse calls onTouchDismiss and resets translation to 0, and the next DOWN calls preShowTouch
 * and restores the saved collapsed offset before dragging resumes.
 */
package com.evnevan.main.bookshelf.search.dialog

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View

/**
 * 手势控制
 * @param view View
 * @param onGesturesListener OnGesturesListener? 手势响应回调
 * @constructor
 */
open class NewGesturesView (val view: View, val onGesturesListener: OnGesturesListener? = null){

    /** 控制点 */
    private var lastY = 0f

    /** 每次取消手势后对应的位移 */
    var contentHeight = 0f

    /**
     * Drag distance of the gesture, clamped by MOVE and read by UP. DOWN resets it to 0, so a tap
     * is judged as offsetY 0.
     */
    private var offsetY = 0f


    /** true 整个view上方的1/10为起始位，向下滑动，false 底部的1/10为起始位，向上滑动 */
    var isExpand = true

    /** 可以触摸操作 */
    var canDraggle = true

    /** 最后一次触摸时控件运动到的距离 */
    private var lastTranslationY = 0f

    init {
        // Touches are handled only when unableTouch does not return true and canDraggle is set;
        // canDraggle is false while a release animation runs.
        view.setOnTouchListener { _, event ->
            if(onGesturesListener?.unableTouch()!=true&&canDraggle){
                val y = event.rawY
                when(event.action){
                    MotionEvent.ACTION_DOWN->{
                        lastY = y
                        offsetY = 0f
                        if(!isExpand){ // 下滑消失时，保证上划展开时控件处于1/10处，所以获取的位置
                            // 发出需要上滑操作的准备
                            onGesturesListener?.preShowTouch()
                            // Restores the collapsed offset saved by the last collapse, since that
                            // collapse left translation at 0. It also becomes the base for this
                            // gesture's MOVE.
                            lastTranslationY = contentHeight
                            view.translationY = lastTranslationY
                        }
                    }
                    MotionEvent.ACTION_MOVE->{

                        val touchShowMoveDistance = view.height.toFloat()


                        // When the view is no taller than the retained header, for example height
                        // 0 with the default retain of 0, the DOWN preparation is repeated on each
                        // MOVE.
                        if (view.height<=getTouchDismissRetainHeight(touchShowMoveDistance)){
                            // 发出需要上滑操作的准备
                            onGesturesListener?.preShowTouch()
                            lastTranslationY = contentHeight
                            view.translationY = lastTranslationY
                        }

                        // 最多下移到只保留头部高度的位置
                        var canMove = touchShowMoveDistance - getTouchDismissRetainHeight(touchShowMoveDistance.toFloat())

                        var offsetY = y - lastY // 负数 正数

                        // Keeps the position within 0 to canMove. With height 1000 and retain 100,
                        // canMove is 900, so a collapsed view at 900 that is dragged down gets
                        // offsetY 0. When canMove truncates to 0, no clamp applies.
                        if (canMove.toInt()!=0){
                            if(offsetY + lastTranslationY > canMove){ // 最多移动到指定位置
                                offsetY = canMove - lastTranslationY
                            }else if (offsetY + lastTranslationY < 0){
                                offsetY = 0 - lastTranslationY
                            }
                        }


                        this.offsetY = offsetY
                        val translationY = lastTranslationY + this.offsetY
                        view.translationY = translationY
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL->{
                        // The base is reset at once; the collapsed offset lives in contentHeight
                        // and is re-applied at the next DOWN.
                        lastTranslationY = 0f

                        val touchShowMoveDistance = view.height.toFloat()

                        // 头部高度，连头部在屏幕之内都控制不了，直接隐藏
                        if (view.height<=getTouchDismissRetainHeight(touchShowMoveDistance)){
                            isExpand = false

                            canDraggle = true

                            onTouchDismiss()

                            view.translationY = 0f

                            // Collapses without animation and skips the threshold test.
                            return@setOnTouchListener true
                        }

                        // 手势响应判断
                        val touchDismissLimit = getTouchDismissLimit(touchShowMoveDistance)
                        // When expanded, the panel collapses only when dragged down past the
                        // limit, by default height/4 (over 250 for 1000). When collapsed, it stays
                        // collapsed for a tap, a clamped downward drag or an upward drag shorter
                        // than the limit (up 200 stays collapsed, up 300 expands). Every other
                        // case expands.
                        if (if (isExpand) {
                                    offsetY > touchDismissLimit
                                } else {
                                    (offsetY <= 0 && -offsetY < touchDismissLimit)
                                }) {

                            val initTranslationY = view.translationY

                            val retainHeaderY = touchShowMoveDistance - getTouchDismissRetainHeight(touchShowMoveDistance)

                            if (retainHeaderY.toInt() != 0) {
                                // Saved for the next DOWN; a zero result keeps the previous value.
                                contentHeight = retainHeaderY
                            }

                            val canMove = retainHeaderY - initTranslationY// 可移动的位置，当前位置到尾部触发隐藏位置！

                            // Runs from 1 to 0, moving from initTranslationY toward retainHeaderY.
                            // On the frame where the value is 0, the view is set to 0 after
                            // onTouchDismiss, and the panel becomes collapsed.
                            val animator = ValueAnimator.ofFloat(1f, 0f)
                            animator.interpolator = getTouchDismissInterpolator()
                            animator.duration = getAnimatorDuration()
                            animator.addUpdateListener {
                                try {
                                    val fraction = (it.animatedValue as Float)

                                    val translationY = (1 - fraction) * canMove + initTranslationY

                                    if (fraction == 0f) {
                                        isExpand = false

                                        canDraggle = true

                                        onTouchDismiss()

                                        view.translationY = 0f

                                    } else {
                                        view.translationY = translationY
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            animator.start()

                            // Set after start, so touches are refused until the final frame sets
                            // canDraggle back to true.
                            canDraggle = false

                        } else {
                            val initTranslationY = view.translationY

                            val animator = ValueAnimator.ofFloat(0f, 1f)
                            animator.interpolator = getTouchShowInterpolator()
                            animator.duration = getAnimatorDuration()
                            animator.addUpdateListener {
                                try {
                                    val fraction = (it.animatedValue as Float)

                                    // Scales the release offset down to 0; on the last frame,
                                    // onTouchShow runs and the panel becomes expanded.
                                    view.translationY = (1 - fraction) * initTranslationY

                                    if (fraction == 1f) {
                                        // 到达顶部
                                        onTouchShow()

                                        isExpand = true

                                        canDraggle = true
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            animator.start()

                            canDraggle = false
                        }
                    }
                }
            }else{
                // Returning false leaves the event to the view's own touch handling.
                return@setOnTouchListener false
            }

            true
        }
    }

    /**
     *
     * @param height Float
     * @return Int 头部显示高度
     */
    open fun getTouchDismissRetainHeight(height: Float):Int = onGesturesListener?.getTouchDismissRetainHeight(height) ?: (height*1/10).toInt()

    /**
     * 手势滑动消失面积阈值
     */
    open fun getTouchDismissLimit(height: Float): Float  = onGesturesListener?.getTouchDismissLimit(height) ?: (height/4)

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
            // Same quintic ease-out, 1 - (1 - t)^5, as the show default.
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
            val f = 1 - it
            1.0f - f * f * f * f * f
        }
    }

    /**
     * Five members have no body and must be implemented: getTouchDismissRetainHeight, unableTouch,
     * onTouchShow, preShowTouch and onTouchDismiss. The rest default to null, which selects the
     * class defaults. Because getTouchDismissRetainHeight returns a non-null Int, the
     * tenth-of-height default applies only when there is no listener.
     */
    interface OnGesturesListener{

        /**
         * <展开时>保留的头部高度
         * @return Int 此高度求出位移距离。总高度减去此高度为完全显示后可移动距离
         */
        fun getTouchDismissRetainHeight(height: Float):Int


        /**
         * 手势滑动消失的【高度阈值】
         */
        fun getTouchDismissLimit(height: Float): Float? = null

        /**
         * 背景显示隐藏所需时间
         */
        fun getAnimatorDuration(): Long? = null

        /**
         * 不可开启拖拽操作
         * @return Boolean
         */
        fun unableTouch():Boolean


        /**
         * 滑动触发显示时触发的回调
         */
        fun onTouchShow()

        /**
         * 滑动触发显示前准备，需要的操作
         */
        fun preShowTouch()

        /**
         * 滑动触发消失时触发的回调
         */
        fun onTouchDismiss()

        /**
         * 消失时动画的插值器
         * @return Interpolator
         */
        fun getTouchDismissInterpolator(): TimeInterpolator? = null

        /**
         * 显示的动画的插值器
         * @return Interpolator
         */
        fun getTouchShowInterpolator(): TimeInterpolator? = null
    }
    /**
     * Abstract and adds nothing, so subclasses must still define the five bodiless members.
     */
    abstract class DefaultGesturesListener : OnGesturesListener

}
