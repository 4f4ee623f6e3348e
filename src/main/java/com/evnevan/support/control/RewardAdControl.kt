/*
 * Ties a reward ad from AdManger to one activity's lifecycle. The constructor registers this
 * object as an observer of that activity, so the ad is destroyed on ON_DESTROY without any call
 * from the host.
 */
package com.evnevan.support.control

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import cn.brisafen.adadapter_controller.reward.BaseRewardAdStrategy
import cn.brisafen.adadapter_controller.support.AdManger

class RewardAdControl(mActivity:AppCompatActivity):LifecycleEventObserver {
    private val rewardAd = AdManger.getRewardAd(mActivity)
    private val mLifecycleRegistry = LifecycleRegistry(mActivity)

    init {
        // Observes the hosting activity's lifecycle.
        mActivity.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if(event == Lifecycle.Event.ON_DESTROY){
            // Releases the reward ad when the activity reports destruction.
            rewardAd.destroy()
        }
    }



    /**
     * Sets the callback before starting the load so that the load result reaches this listener.
     */
    fun loadAd(listener: BaseRewardAdStrategy.OnAdLoadResultCallback){
        rewardAd.setAdLoadResultCallback(listener)
        rewardAd.loadAd()
    }
}
