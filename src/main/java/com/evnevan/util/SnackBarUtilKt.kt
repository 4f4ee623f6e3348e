/*
 * Shows a Snackbar whose default look is stripped and replaced by an inflated custom layout
 * holding a message, an optional "next ad" view and a close icon. Every clickable view forwards to
 * one callback together with the Snackbar, so the receiver tells taps apart by the view and can
 * dismiss the bar itself. The root field keeps the inflated view while a bar is alive and is
 * cleared when that bar is dismissed.
 */
package com.evnevan.util

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.evnevan.R

class SnackBarUtilKt {
    /**
     * Set to the inflated view on each showSnackBar call and reset to null by the dismiss
     * callback, so a second call simply replaces the earlier reference.
     */
    var root: View? = null

    /**
     * A single entry point serves the text, the optional next-ad view and the close icon; compare
     * v's id to know which one was tapped.
     */
    interface ISnackBarClickEventKt {
        fun clickEventKt(snackbar: Snackbar, v: View)
    }

    // msg 文本内容
    // isDismiss 是否自动消失
    // closeIcon 右边关闭icon drawable id
    fun showSnackBar(
        activity: Activity,
        view: View?,
        msg: String,
        isDismiss: Boolean,
        closeIcon: Int?,
        iSnackBarClickEventKt: ISnackBarClickEventKt
    ): Snackbar {
        // With isDismiss false the bar stays until code, usually the click callback, dismisses it.
        val duration = if (isDismiss) Snackbar.LENGTH_LONG else Snackbar.LENGTH_INDEFINITE
        // Anchors to the given view or, when it is null, to the activity's content frame; the text
        // is empty because the built-in message view is not used.
        val snackbar = Snackbar
            .make(
                view ?: activity.window.decorView.findViewById<View>(android.R.id.content)!!,
                "",
                duration
            )
            .addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    root = null
                }

                override fun onShown(transientBottomBar: Snackbar?) {
                    super.onShown(transientBottomBar)
                }
            }) as Snackbar

        // Transparent background, zero elevation and zero padding leave only the custom layout
        // visible.
        snackbar.view.setBackgroundColor(Color.TRANSPARENT)

        // Remove the shadow on Lollipop and up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            snackbar.view.elevation = 0.0f
        }
        snackbar.view.setPadding(0, 0, 0, 0)

        // Inflate the custom view
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        val inflater = LayoutInflater.from(activity)
        // Inflated with a null parent, so the layout's root layout_* attributes are not applied
        // before addView.
        val snackView: View = inflater.inflate(
            R.layout.layout_reading_snackbar_view_ad_mitigate,
            null
        )
        root = snackView
        val textView: TextView = snackView.findViewById(R.id.tv_text_snackbar)!!

        // Set text
        textView.text = msg

        textView.setOnClickListener { v: View ->
            iSnackBarClickEventKt.clickEventKt(
                snackbar,
                v
            )
        }
        // Looked up as nullable, so layouts without this view still work and it simply gets no
        // listener.
        val tvNextShowAd: TextView? = snackView.findViewById(R.id.tv_next_show_ad)
        tvNextShowAd?.setOnClickListener { v: View ->
            iSnackBarClickEventKt.clickEventKt(
                snackbar,
                v
            )
        }
        val ivCloseSnackbar: ImageView = snackView.findViewById(R.id.iv_close_snackbar)!!
        // When closeIcon is null, the icon keeps the drawable set in the layout.
        val closeDraw = closeIcon?.let {
            activity.resources.getDrawable(it)
        }
        closeDraw?.let {
            ivCloseSnackbar.setImageDrawable(it)
        }
        ivCloseSnackbar.setOnClickListener { v: View ->
            iSnackBarClickEventKt.clickEventKt(
                snackbar,
                v
            )
        }

        // The custom view is appended after the Snackbar's default children.
        snackbarLayout.addView(snackView)
        snackbar.show()

        return snackbar
    }
}
