/*
 * Centered dialog sized to its content, inflated from dialog_invited_success. Tapping the close
 * icon just dismisses it; tapping the confirm text dismisses it first and then calls the listener,
 * if one was set.
 */
package com.evnevan.support.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.evnevan.R
import com.brisafen.support.widget.dialog.BaseDialog

class InvitedSuccessDialog(context: Context) : BaseDialog(context) {

    /**
     * Null until setOnConfirmListener is called; confirming still dismisses when it is null.
     */
    private var mConfirmListener: (() -> Unit)? = null

    init {
        setView(R.layout.dialog_invited_success)
            .gravity(Gravity.CENTER)
            .width(ViewGroup.LayoutParams.WRAP_CONTENT)
            .height(ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initView() {
        setOperateListener()
    }

    /**
     * Returns the dialog itself so setup calls can be chained.
     */
    fun setOnConfirmListener(listener: () -> Unit): InvitedSuccessDialog {
        mConfirmListener = listener
        return this
    }

    private fun setOperateListener() {
        // Both lookups use !!, so the layout must contain iv_close and tv_confirm or wiring
        // throws.
        findViewById<AppCompatImageView>(R.id.iv_close)!!
            .setOnClickListener {
                dismiss()
            }
        findViewById<AppCompatTextView>(R.id.tv_confirm)!!
            .setOnClickListener {
                dismiss()
                mConfirmListener?.invoke()
            }
    }
}
