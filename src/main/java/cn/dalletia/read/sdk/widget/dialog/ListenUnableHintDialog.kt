/*
 * Shows a centred dialog telling the user that listening is unavailable, with cancel and confirm
 * buttons. Confirm posts ListenUnableOpenEvent with the host activity and then closes the dialog,
 * while cancel only closes it. The title and description come from the SDK callback's
 * listenableHint when it provides them, and otherwise fall back to string resources. Colours
 * switch on ReadBookConfig.isDark. upStyle runs from both onFragmentCreated and initView.
 */
package cn.dalletia.read.sdk.widget.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.base.BaseDialogFragment
import cn.dalletia.read.sdk.callback.ListenUnableOpenEvent
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.databinding.SdkNovelDialogListenUnableBinding
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import splitties.init.appCtx

class ListenUnableHintDialog : BaseDialogFragment(R.layout.sdk_novel_dialog_listen_unable) {

    private val binding by viewBindingFragment(SdkNovelDialogListenUnableBinding::bind)

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val attr = it.attributes
            //不变黑
            attr.dimAmount = 0f
            attr.gravity = Gravity.CENTER
            it.attributes = attr
            // The width is the screen width minus 70 dp. At 1080 px and density 3 that is 1080 -
            // 210 = 870 px, leaving 35 dp on each side of the centred dialog.
            it.setLayout(
                (appCtx.resources.displayMetrics.widthPixels - (70 * appCtx.resources.displayMetrics.density)).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        upStyle()
    }

    override fun initView() {
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvConfirm.setOnClickListener {
            // The event is posted only while the fragment still has an activity; the dialog closes
            // either way.
            activity?.let {
                ListenUnableOpenEvent.postEvent(it)
            }
            dismiss()
        }
        upStyle()
    }

    private fun upStyle() {
        // Any exception during styling is only printed. Views updated before the failure keep
        // their new values, and the rest keep their layout defaults.
        try {
            val hint = ReadNovelSdk.instance.callback()?.listenableHint
            // Title and description fall back separately, so a hint with only a title still shows
            // the default description.
            binding.tvTitle.text = hint?.title ?: getString(R.string.sdk_novel_listen_unlock)
            binding.tvDesc.text = hint?.desc ?: getString(R.string.sdk_novel_listen_unable)
            if (ReadBookConfig.isDark) {
                binding.clContent.setBackgroundResource(R.drawable.sdk_novel_shape_black_1b1b1b_corner8)
                binding.tvTitle.setTextColor(resources.getColor(R.color.sdk_novel_white_op30))
                binding.tvDesc.setTextColor(resources.getColor(R.color.sdk_novel_white_op20))
                binding.tvConfirm.setTextColor(resources.getColor(R.color.sdk_novel_green_2acd7b_op30))
                binding.tvCancel.setTextColor(resources.getColor(R.color.sdk_novel_white_op30))
                binding.horLine.setBackgroundColor(resources.getColor(R.color.sdk_novel_white_op12))
                binding.verLine.setBackgroundColor(resources.getColor(R.color.sdk_novel_white_op12))
            } else {
                binding.clContent.setBackgroundResource(R.drawable.sdk_novel_shape_white_corner8)
                binding.tvTitle.setTextColor(resources.getColor(R.color.sdk_novel_black_222329))
                binding.tvDesc.setTextColor(resources.getColor(R.color.sdk_novel_black_909194))
                binding.tvConfirm.setTextColor(resources.getColor(R.color.sdk_novel_green_2acd7b))
                binding.tvCancel.setTextColor(resources.getColor(R.color.sdk_novel_black_22232B))
                // The literal is a Long because it exceeds Int's range. toInt() keeps the same 32
                // bits, giving an opaque ARGB colour.
                binding.horLine.setBackgroundColor(0xFFeeeeee.toInt())
                binding.verLine.setBackgroundColor(0xFFeeeeee.toInt())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
