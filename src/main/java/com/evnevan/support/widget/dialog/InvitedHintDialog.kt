/*
 * Centered dialog sized to its content, built from dialog_invited_hint. The close icon only
 * dismisses it, while the confirm text dismisses it and then runs the listener passed to
 * setOnConfirmListener.
 */
package com.evnevan.support.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.evnevan.R
import com.brisafen.support.widget.dialog.BaseDialog

class InvitedHintDialog(context: Context) : BaseDialog(context) {

    /**
     * Stays null until set; if it is unset, confirming only dismisses the dialog.
     */
    private var mConfirmListener: (() -> Unit)? = null

    init {
        setView(R.layout.dialog_invited_hint)
            .gravity(Gravity.CENTER)
            .width(ViewGroup.LayoutParams.WRAP_CONTENT)
            .height(ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initView() {
        setOperateListener()
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    fun setOnConfirmListener(listener: () -> Unit): InvitedHintDialog {
        mConfirmListener = listener
        return this
    }

    private fun setOperateListener() {
        // The !! calls require both IDs to be in the layout; a missing view throws when the
        // listeners are wired.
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
