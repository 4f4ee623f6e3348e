/*
 * Lets an invited user type an invite code and submit it for binding. Typing enables or disables
 * the submit button and restyles it, and submitting sends the trimmed code to the view model and
 * shows loading. When the view model's LiveData reports the result, loading is dismissed. On
 * success the activity requests free ad time, shows a success dialog, saves a flag in shared
 * preferences and posts two EventBus events. Confirming the dialog opens the blind box list and
 * closes this screen.
 */
package com.evnevan.main.share

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.evnevan.R
import com.evnevan.databinding.ActivityFillInvitedCodeBinding
import com.evnevan.main.share.viewmodel.FillInvitedCodeViewModel
import com.evnevan.support.config.SpConfig
import com.evnevan.support.control.AdController
import com.evnevan.support.event.InviteesBindSuccessEvent
import com.evnevan.support.event.ReportRewardSuccessEvent
import com.evnevan.support.widget.dialog.InvitedSuccessDialog
import com.brisafen.base.BaseBindingActivity

import org.greenrobot.eventbus.EventBus

/**
 * 被邀请人填写邀请码页面
 *
 */
class FillInvitedCodeActivity : BaseBindingActivity<ActivityFillInvitedCodeBinding>() {

    /**
     * Created in initView. It stays null until then, so any listener set on it before initView
     * would be silently skipped.
     */
    private var invitedSuccessDialog: InvitedSuccessDialog? = null

    private val mViewModel by viewModels<FillInvitedCodeViewModel>()


    override fun getLayout(): Int = R.layout.activity_fill_invited_code

    override fun initOnCreate(savedInstanceState: Bundle?) {

        initView()

        setDataListener()

        // Must run after initView, because the dialog's confirm listener is attached through a
        // safe call on invitedSuccessDialog.
        setOperateListener()
    }

    private fun initView() {
        invitedSuccessDialog = InvitedSuccessDialog(this)
    }

    private fun setDataListener() {

        mViewModel.bindCodeLiveData.observe(this) { success ->

            dismissLoading()
            // On false, only the loading indicator is dismissed, so the user can edit the code and
            // submit again.
            if (!success) return@observe

            AdController.getInstance().getFreeAdTime()

            invitedSuccessDialog?.show()
            SPUtils.getInstance().put(SpConfig.KEY_IS_INVITED_BIND_SUCCESS, true)

            EventBus.getDefault().post(ReportRewardSuccessEvent())


            // 广播 被邀请人绑定成功事件
            EventBus.getDefault().post(InviteesBindSuccessEvent())
        }
    }

    private fun setOperateListener() {

        // 关闭
        mBinding.ivBack.setOnClickListener { finish() }

        // 内容改变监听
        mBinding.etFillInvitedCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only text counts as empty, so "   " disables the button, matching the
                // blank check in submitInvitedCode.
                val isContainContent = !s.isNullOrBlank()
                changeBtnStatus(isContainContent)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        mBinding.tvSubmit.setOnClickListener { submitInvitedCode() }

        invitedSuccessDialog?.setOnConfirmListener {

            // 跳转盲盒列表页面
            ActivityUtils.startActivity(this, BookBlindBoxActivity::class.java)
            // Finishing after starting the next screen means back navigation does not return to
            // the code form.
            finish()
        }
    }

    /**
     * 提交邀请码
     */
    private fun submitInvitedCode() {

        // If the text is blank, the method returns before any request is sent or loading is shown.
        val inviteCode = mBinding.etFillInvitedCode.text
        // 邀请码为空
        if (inviteCode.isNullOrBlank()) return

        // Only surrounding whitespace is removed, so " AB12 " is sent as "AB12".
        mViewModel.bindInvited(inviteCode.trim().toString())

        showLoading()
    }

    /**
     * 改变提交按钮的状态
     */
    private fun changeBtnStatus(isContainContent: Boolean) {

        // Each state sets the enabled flag, background and text color together, so the button's
        // look always matches whether it can be tapped.
        if (!isContainContent) {
            mBinding.tvSubmit.apply {

                isEnabled = false
                background =
                    ContextCompat.getDrawable(this@FillInvitedCodeActivity, R.drawable.shape_colorwhite_rd21)
                setTextColor(ContextCompat.getColor(this@FillInvitedCodeActivity, R.color.tv_66222329))
            }
        } else {

            mBinding.tvSubmit.apply {

                isEnabled = true
                background =
                    ContextCompat.getDrawable(this@FillInvitedCodeActivity, R.drawable.shape_color2acd7b_rd21)
                setTextColor(ContextCompat.getColor(this@FillInvitedCodeActivity, R.color.white))
            }
        }
    }
}
