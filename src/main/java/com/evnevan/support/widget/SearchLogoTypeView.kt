/*
 * Draws a row of logo images, given as resource IDs by the SearchConfig singleton, with each logo
 * overlapping the one before it by a third of that one's width. Every constructor calls initSize,
 * which reads only image bounds to work out contentWidth and contentHeight. onMeasure uses those
 * sizes when a dimension is not fixed exactly. draw decodes each bitmap in turn and places it by
 * advancing lastX, using the same two-thirds step.
 */
package com.evnevan.support.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

import com.evnevan.main.bookshelf.search.SearchConfig

import kotlin.math.max
import kotlin.math.min

/**
 * Desc 搜索框内Logo组合效果
 *
 */
class SearchLogoTypeView : View {

    /**
     * Resource IDs in drawing order; initSize skips any entry of -1.
     */
    private val searchLogoArray = SearchConfig.getInstance().searchLogoArray
    /**
     * Two thirds of each logo's width plus the full width of the final entry; for example, three
     * 90 px logos give 60 + 60 + 90 = 210.
     */
    private var contentWidth = 0f
    private var contentHeight = 0f
    /**
     * Horizontal offset of the next logo from paddingLeft; reset at the start of every draw so
     * offsets do not build up across frames.
     */
    private var lastX = 0f
    private var lastY = 0f

    constructor(context: Context) : super(context) {
        initSize()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initSize()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initSize()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var wMeasureSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val wMeasureSpecMode = MeasureSpec.getMode(widthMeasureSpec)

        val hMeasureSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        val hMeasureSpecMode = MeasureSpec.getMode(heightMeasureSpec)

        // Any mode other than EXACTLY takes the precomputed content size plus padding.
        if (wMeasureSpecMode != MeasureSpec.EXACTLY) {
            wMeasureSpecSize = (paddingLeft + contentWidth.toInt() + paddingRight)
        }

        var hMeasureSpecSizeResult = hMeasureSpecSize
        if (hMeasureSpecMode != MeasureSpec.EXACTLY) {
            hMeasureSpecSizeResult = (paddingTop + contentHeight.toInt() + paddingBottom)
        }
        setMeasuredDimension(wMeasureSpecSize, hMeasureSpecSizeResult)
    }

    private fun initSize() {
        val options = BitmapFactory.Options()
        // Only bounds are decoded, so no pixels are allocated; the sizes are then scaled by target
        // over source density when both are set.
        options.inJustDecodeBounds = true
        options.inScaled = false
        for (i in searchLogoArray.indices) {
            val resId = searchLogoArray[i]
            if (resId != -1) {
                BitmapFactory.decodeResource(resources, resId, options)
                var width = options.outWidth.toFloat()
                var height = options.outHeight.toFloat()
                if (options.inTargetDensity != 0 && options.inDensity != 0) {
                    width = width * options.inTargetDensity / options.inDensity
                    height = height * options.inTargetDensity / options.inDensity
                }
                contentWidth += (if (i == searchLogoArray.size - 1) width else width * 2 / 3)
                contentHeight = max(contentHeight, height)
            }
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (canvas == null) return
        lastX = 0f
        lastY = 0f
        for (i in searchLogoArray.indices) {
            var searchLogo: Bitmap? = null
            try {
                // A decoding failure is logged and leaves searchLogo null, so that entry is
                // skipped.
                searchLogo = BitmapFactory.decodeResource(resources, searchLogoArray[i])
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            if (searchLogo != null) {
                val width = searchLogo.width.toFloat()
                val height = searchLogo.height.toFloat()
                var start = paddingLeft + lastX
                var end = start + width
                end = min((this.width - paddingRight).toFloat(), end)
                val top = paddingTop + lastY
                val bottom =
                    min((this.height - paddingBottom).toFloat(), top + height)

                // A logo clipped to nothing is skipped without moving lastX.
                if (start >= end || top >= bottom) continue

                canvas.save()
                canvas.clipRect(start, top, end, bottom)
                canvas.drawBitmap(searchLogo, start, top, null)
                canvas.restore()

                // The next logo starts two thirds of this width further on, capped at the right
                // padding edge.
                start = min((this.width - paddingRight).toFloat(), lastX + width * 2 / 3)
                lastX = start
                lastY = 0f
            }
        }
    }

}
