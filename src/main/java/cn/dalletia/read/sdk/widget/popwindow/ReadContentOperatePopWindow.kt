/*
 * Copy/replace menu for selected reading text: each tap forwards to the registered listener, then
 * dismisses. Its background tracks the dark setting in ReadBookConfig, refreshed once at setup and
 * again on every UpConfigEvent.upBgConfigEvent emission. The observer is registered in initView
 * and removed in dismiss, so dismiss is the one point that unhooks a popup from that event.
 */
package cn.dalletia.read.sdk.widget.popwindow

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.event.UpConfigEvent

class ReadContentOperatePopWindow(mContext: Context) : BasePopupWindow(mContext) {
    override fun getLayoutResId(): Int {
        return R.layout.popwindow_read_content_operate
    }

    private lateinit var llContainer: LinearLayoutCompat
    private lateinit var styleObserver: Observer<String>

    override fun initView() {
        llContainer = findViewById(R.id.ll_container)
        val tvCopy = findViewById<AppCompatTextView>(R.id.tv_copy)
        val tvReplace = findViewById<AppCompatTextView>(R.id.tv_replace)
        // Needs llContainer assigned on the line above.
        updateStyle()
        tvCopy.setOnClickListener {
            // With no listener set, a tap only dismisses.
            mOnItemClickListener?.onCopy()
            dismiss()
        }
        tvReplace.setOnClickListener {
            mOnItemClickListener?.onReplace()
            dismiss()
        }
        // Removed again in dismiss(); each text selection builds a new popup.
        styleObserver = Observer { updateStyle() }
        // observeForever has no lifecycle owner, so a popup that is never dismissed keeps this
        // observer and itself attached to the event.
        UpConfigEvent.upBgConfigEvent.observeForever(styleObserver)
    }

    override fun dismiss() {
        // Runs even when the popup is not showing; removing an observer that is already gone does
        // nothing, so repeated dismiss calls are harmless.
        UpConfigEvent.upBgConfigEvent.removeObserver(styleObserver)
        super.dismiss()
    }

    private fun updateStyle() {
        // Dark mode picks the color58 shape, otherwise the black shape.
        if (ReadBookConfig.isDark) {
            llContainer.setBackgroundResource(R.drawable.sdk_novel_shape_color58_op95_raduis8)
        } else {
            llContainer.setBackgroundResource(R.drawable.sdk_novel_shape_black_op95_raduis8)
        }
    }
    interface OnItemClickListener {
        fun onCopy()
        fun onReplace()
    }

    /**
     * This initializer runs after initView, so a listener can only be attached afterwards through
     * setOnItemClickListener.
     */
    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.mOnItemClickListener = listener
    }
}
