/*
 * Shows the advanced-features page with the remaining free time, a list of hint lines, and two
 * actions: watch a reward video or go to the invite page. On creation it registers with EventBus,
 * styles the invite hint, and requests free time and hint text from the view model. It then wires
 * clicks and LiveData observers that write results into the bound views. A
 * ReportRewardSuccessEvent makes the page request free time again, and the registration is
 * released in onDestroy.
 */
package com.evnevan.main.mine.advanced

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import cn.brisafen.adadapter_controller.reward.BaseRewardAdStrategy
import com.belrivel.adsdk.support.base.IEcokRewardAd
import com.evnevan.MaJiaActivity
import com.evnevan.R
import com.evnevan.databinding.ActivityAdvancesFeaturesBinding
import com.evnevan.global.AdRewardHelper
import com.evnevan.main.mine.advanced.viewmodel.AdvancesFeaturesViewModel
import com.evnevan.support.control.AdController
import com.evnevan.support.control.RewardAdControl
import com.evnevan.support.event.ReportRewardSuccessEvent
import com.evnevan.util.TimeUtil
import com.brisafen.base.BaseBindingActivity
import com.brisafen.support.track.TrackHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AdvancesFeaturesActivity : BaseBindingActivity<ActivityAdvancesFeaturesBinding>() {

    private val mViewModel: AdvancesFeaturesViewModel by viewModels()

    private val rewardAdControl = RewardAdControl(this)

    override fun pageTitle(): String {
        return getString(R.string.tv_advanced_features)
    }

    override fun getLayout(): Int {
        return R.layout.activity_advances_features
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        // Registered first so a reward event arriving while the page is open reaches refreshData;
        // onDestroy undoes it.
        EventBus.getDefault().register(this)
        initView()
        initData()
        setOperateListener()
        setDataListener()
    }

    private fun initView() {
        val text = getString(R.string.tv_how_get_advanced_plan1_hint)
        val clip1 = getString(R.string.tv_how_get_advanced_plan1_clip1_hint)
        val clip2 = getString(R.string.tv_how_get_advanced_plan1_clip2_hint)

        val dynamicText = createDifferentStyleText(text, ContextCompat.getColor(this, R.color.tv_FE5E10), clip1, clip2)
        mBinding.tvInviteFriendsHint.text = dynamicText
        mBinding.tvInviteFriendsHint.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initData() {
        mViewModel.getFreeTime()
        mViewModel.getHintText()
    }

    private fun setOperateListener() {
        mBinding.tvToWatchVideo.setOnClickListener {
            loadRewardedVideos()
            TrackHelper.track(this, "My_advanced_features_video")
        }
        mBinding.tvInviteFriends.setOnClickListener {
            // Hands over to MaJiaActivity with the action and page index, then finishes so this
            // page is not left on the back stack.
            MaJiaActivity.startActivityWithAction(this, "changePage", 2)
            TrackHelper.track(this, "My_advanced_features_share")
            finish()
        }
    }

    private fun loadRewardedVideos() {
        // The loading indicator is cleared by each callback that ends the wait (failure, receipt,
        // cache, exposure, completion, error); click, close and reward leave it alone.
        showLoading()
        rewardAdControl.loadAd(object : BaseRewardAdStrategy.OnAdLoadResultCallback {
            override fun onAdLoadFailed(msg: String?) {
                dismissLoading()
            }

            override fun onAdReceive(adItem: IEcokRewardAd?) {
                dismissLoading()
                // Skips rendering if the activity was destroyed while the ad loaded.
                if (!isDestroyed) {
                    adItem!!.render()
                }
            }

            override fun onAdClick(adItem: IEcokRewardAd?) {
            }

            override fun onAdClose(adItem: IEcokRewardAd?) {
            }

            override fun onVideoCache(adItem: IEcokRewardAd?) {
                dismissLoading()
            }

            override fun onAdExpose(adItem: IEcokRewardAd?) {
                dismissLoading()
            }

            override fun onVideoComplete(adItem: IEcokRewardAd?) {
                dismissLoading()
            }

            override fun onVideoError(adItem: IEcokRewardAd?) {
                dismissLoading()
            }

            override fun onReward(adItem: IEcokRewardAd?) {
                // Only reports the reward here; the shown free time is refreshed when refreshData
                // receives ReportRewardSuccessEvent.
                AdRewardHelper.reportReward()
            }
        })
    }

    private fun setDataListener() {
        mViewModel.freeTimeLiveData.observe(this, { time ->
            mBinding.tvFreeTime.text = TimeUtil.formatDuration(time - System.currentTimeMillis())
            AdController.getInstance().setFreeTime(time)
        })
        mViewModel.hintTextLiveData.observe(this, {
            // Appends each item's desc plus a newline, so items A and B give A, newline, B,
            // newline; an empty list clears the hint.
            val result = StringBuilder()
            it.forEach { item ->
                result.append(item.desc).append("\n")
            }
            mBinding.tvWatchVideoHint.text = result.toString()
        })
    }


    /**
     * Colors only the first occurrence of each clip in text, and a clip not found (indexOf gives
     * -1) is skipped. For example, text "get a plan" with clip "plan" spans 6 to 10.
     */
    private fun createDifferentStyleText(text: String, color: Int, vararg clipTxtList: String): SpannableString {
        val spannableString = SpannableString(text)
        if (clipTxtList.isEmpty()) return spannableString
        clipTxtList.forEach {
            val startIndex = text.indexOf(it)
            val endIndex = startIndex + it.length
            if (startIndex >= 0) {
                spannableString.setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannableString
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: ReportRewardSuccessEvent) {
        // Fetches free time again so freeTimeLiveData updates the countdown and AdController after
        // a reported reward.
        mViewModel.getFreeTime()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
