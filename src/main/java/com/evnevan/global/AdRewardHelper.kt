/*
 * Reports a reward through the user repository and reacts to the integer it returns. Null does
 * nothing, 0 shows the all-rewards-earned toast, and any other value shows a success toast,
 * requests the ad-free time and posts ReportRewardSuccessEvent. That event is posted as soon as
 * the second request is made, while the reader refresh event waits for that request's response.
 * Both error callbacks are empty.
 */
package com.evnevan.global

import cn.dalletia.read.sdk.event.RefreshContentEvent
import com.evnevan.App
import com.evnevan.R
import com.evnevan.main.mine.data.factory.UserRepositoryFactory
import com.evnevan.main.mine.data.template.IUserRepository
import com.evnevan.support.control.AdController
import com.evnevan.support.event.ReportRewardSuccessEvent
import com.brisafen.support.rxjava.RxObserver
import com.brisafen.support.utils.ToastUtil
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

object AdRewardHelper {

    /**
     * One repository instance serves every call, since the object is a singleton.
     */
    private val userResponse: IUserRepository = UserRepositoryFactory.newInstance()

    fun reportReward() {
        userResponse.rewardReport(object : RxObserver<Int>(){
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(t: Int?) {
                if (t==null){
                    return
                }
                if (t==0){
                    ToastUtil.show(App.getAppContext().getString(R.string.tv_all_rewards_earned))
                }else{
                    //领取成功
                    ToastUtil.show(App.getAppContext().getString(R.string.tv_rewards_earned))
                    //增加免广告时间，拿到新的免广时间后阅读器重排内容
                    userResponse.getFreeAdTime(object : RxObserver<String>() {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onSuccess(time: String?) {
                            // A null or non-numeric time skips setFreeTime, but the refresh event
                            // is still posted.
                            time?.toLongOrNull()?.let { AdController.getInstance().setFreeTime(it) }
                            RefreshContentEvent.postRefreshEvent(RefreshContentEvent())
                        }

                        override fun onError(error: String) {
                        }
                    })
                    // Posted before the ad-free time response arrives, so listeners may see the
                    // old free time.
                    EventBus.getDefault().post(ReportRewardSuccessEvent())
                }
            }

            override fun onError(error: String) {
            }

        })
    }
}
