/*
 * Shows the user's invite details (link, code, invite count, free ad days, free book count) with a
 * QR code for the share link, and lets the user copy them, save the QR image or open related
 * screens. Observers attached in initView receive the results of the three ShareViewModel requests
 * made in loadData. initData stores the link, code and QR bitmap that the copy and save buttons
 * read. Registration with EventBus in initView is matched by unregistration in onDestroy.
 */
package com.evnevan.main.share

import android.Manifest
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.viewModels
import com.dalletia.XCSUPrivacySDK
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.SPUtils
import com.evnevan.R
import com.evnevan.databinding.FragmentShareBinding
import com.evnevan.main.mine.data.bean.InviteInfoBean
import com.evnevan.main.share.viewmodel.ShareViewModel
import com.evnevan.support.config.AppInnerConfig
import com.evnevan.support.config.SpConfig
import com.evnevan.support.event.InviteesBindSuccessEvent
import com.evnevan.support.event.ReportRewardSuccessEvent
import com.evnevan.support.widget.dialog.InvitedSuccessDialog
import com.evnevan.util.BitmapUtils
import com.brisafen.base.BaseBindingFragment
import com.brisafen.support.track.TrackHelper
import com.brisafen.support.utils.DensityUtil
import com.brisafen.support.utils.QRCodeUtil
import com.brisafen.support.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShareFragment : BaseBindingFragment<FragmentShareBinding>() {

    private val mViewModel: ShareViewModel by viewModels()

    /**
     * Both start empty, so the copy buttons do nothing until invite info has arrived.
     */
    private var invitedLink = ""
    private var invitedCode = ""

    override fun getLayout(): Int = R.layout.fragment_share

    /**
     * Stays null until initData runs, and the save button returns early while it is null, so no
     * permission prompt appears before data loads.
     */
    private var invitedQrCode: Bitmap? = null
    private var invitedSuccessDialog: InvitedSuccessDialog? = null

    override fun initView() {
        EventBus.getDefault().register(this)
        // Created before setOperateListener runs, so the confirm listener is attached to a real
        // dialog rather than skipped by the safe call.
        invitedSuccessDialog = InvitedSuccessDialog(requireContext())
        // Reads false when the flag was never stored, so a fresh install inside the window shows
        // the entry.
        val isInvitedBind = SPUtils.getInstance().getBoolean(SpConfig.KEY_IS_INVITED_BIND_SUCCESS, false)
        // Entry to fill in an invite code is offered only within 12 hours of first install
        if (System.currentTimeMillis() - AppInnerConfig.INSTALL_FIRST_TIME <= 12 * 60 * 60 * 1000L && !isInvitedBind) {
            mBinding.tvFillInvited.visibility = View.VISIBLE
        }
        setDataListener()
        setOperateListener()
    }

    override fun loadData() {
        mViewModel.getInviteInfo()
        mViewModel.getHintText()
        mViewModel.verifyShowDialog()
    }

    private fun setDataListener() {
        // Each emission overwrites the stored link, code and bitmap, so a refresh from refreshData
        // replaces the earlier values.
        mViewModel.inviteInfoLiveData.observe(this) {
            initData(it)
        }
        mViewModel.hintTextLiveData.observe(this) {
            mBinding.tvRules.text = it
        }
        mViewModel.verifyShowDialogLiveData.observe(this) {
            // A false value leaves the dialog as it is and never dismisses it.
            if (it) {
                invitedSuccessDialog?.show()
            }
        }
    }

    private fun setOperateListener() {
        mBinding.tvFillInvited.setOnClickListener {
            ActivityUtils.startActivity(requireActivity(), FillInvitedCodeActivity::class.java)
            TrackHelper.track(requireContext(),"Share_invitation_code")
        }
        mBinding.tvCopyInvitedLink.setOnClickListener {
            if (invitedLink.isBlank()) {
                return@setOnClickListener
            }
            ClipboardUtils.copyText(invitedLink)
            TrackHelper.track(requireContext(),"Share_link")
            ToastUtil.show(getString(R.string.toast_copied_to_clipboard))
        }
        mBinding.tvCopyInvitedCode.setOnClickListener {
            if (invitedCode.isBlank()) {
                return@setOnClickListener
            }
            ClipboardUtils.copyText(invitedCode)
            ToastUtil.show(getString(R.string.toast_copied_to_clipboard))
        }
        mBinding.tvSavePic.setOnClickListener {
            val inviteCodeBitmap = invitedQrCode ?: return@setOnClickListener
            toSaveBitmap(inviteCodeBitmap)
            TrackHelper.track(requireContext(),"Share_picture")
        }
        mBinding.clToBookBox.setOnClickListener {
            ActivityUtils.startActivity(requireActivity(), BookBlindBoxActivity::class.java)
        }
        // Opens the same screen as the card, but unlike the card this path is not gated by
        // freeBookNum.
        invitedSuccessDialog?.setOnConfirmListener {
            ActivityUtils.startActivity(requireActivity(), BookBlindBoxActivity::class.java)
        }
    }

    private fun toSaveBitmap(bitmap: Bitmap) {
        // An exception in saveToAlbum is caught here only if the callback runs before
        // requestPermission returns.
        runCatching {
            XCSUPrivacySDK.instance().requestPermission(
                requireActivity(), getString(R.string.tv_storage_title),
                getString(R.string.tv_storage_info),
                { privacyEvent: PrivacyEvent ->
                    if (privacyEvent.flag == XCSUPrivacySDK.FLAG_GRANTED) {
                        BitmapUtils.saveToAlbum(bitmap)
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }.onFailure {
            it.printStackTrace()
            ToastUtil.show("保存失败")
        }
    }

    private fun initData(inviteInfoBean: InviteInfoBean) {
        invitedLink = inviteInfoBean.sharePageUrl
        invitedCode = inviteInfoBean.invitedCode
        mBinding.tvInvitedHuman.text = inviteInfoBean.inviteNumber.toString()
        mBinding.tvAdvancedDays.text = inviteInfoBean.totalFreeAdDays.toString()
        mBinding.tvInvitedCode.text = inviteInfoBean.invitedCode
        mBinding.tvBookCount.text = inviteInfoBean.freeBookNum.toString()
        // Both sides are 126 dp converted to pixels for the current screen, so at density 3.0 the
        // image is about 378 px square.
        invitedQrCode = QRCodeUtil.createQRCodeBitmap(
            inviteInfoBean.sharePageUrl,
            DensityUtil.dip2px(activity, 126f),
            DensityUtil.dip2px(activity, 126f)
        )
        mBinding.ivInvitedQrCode.setImageBitmap(invitedQrCode)
        // A freeBookNum of 0 disables the card and hides ivToBookBox, while 1 or more enables it.
        changeBookBoxState(inviteInfoBean.freeBookNum > 0)
    }

    private fun changeBookBoxState(hasBook: Boolean) {
        if (hasBook) {
            mBinding.clToBookBox.isEnabled = true
            mBinding.ivToBookBox.visibility = View.VISIBLE
        } else {
            mBinding.clToBookBox.isEnabled = false
            mBinding.ivToBookBox.visibility = View.GONE
        }
    }

    /**
     * Because the subscription is sticky, a bind event posted before this fragment registered is
     * still delivered on register. INVISIBLE hides the entry but keeps its space in the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun inviteesBindSuccess(inviteesBindSuccessEvent: InviteesBindSuccessEvent) {
        mBinding.tvFillInvited.visibility = View.INVISIBLE
    }

    /**
     * Only the invite info is fetched again; the hint text and the dialog check are not repeated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(reportRewardSuccessEvent: ReportRewardSuccessEvent) {
        mViewModel.getInviteInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView, so EventBus stops calling this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
