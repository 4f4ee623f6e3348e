/*
 * Loads two values through a user repository and exposes them as LiveData for the UI to observe.
 * getFreeTime parses the repository's string reply into a Long, and getHintText asks for hint
 * entries under a fixed key. Both calls publish only non-empty results, so observers keep their
 * last value on empty replies, and both show any error message as a short toast.
 */
package com.evnevan.main.mine.advanced.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dalletia.base.view.model.BaseViewModel
import com.blankj.utilcode.util.ToastUtils
import com.evnevan.main.mine.advanced.dtos.HintTextResponseDto
import com.evnevan.main.mine.data.factory.UserRepositoryFactory
import com.evnevan.main.mine.data.template.IUserRepository
import com.brisafen.support.rxjava.RxObserver

import io.reactivex.disposables.Disposable

class AdvancesFeaturesViewModel : BaseViewModel() {

    /**
     * Created once per view model by the factory and shared by both fetch methods.
     */
    private val userResponse: IUserRepository = UserRepositoryFactory.newInstance()

    val hintTextLiveData = MutableLiveData<List<HintTextResponseDto>>()
    val freeTimeLiveData = MutableLiveData<Long>()

    fun getFreeTime() {
        userResponse.getFreeAdTime(object : RxObserver<String?>() {

            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(t: String?) {
                t ?: return
                // A null or blank reply returns early and leaves freeTimeLiveData unchanged.
                if (t.isBlank()) return
                // postValue lets the callback publish from a non-main thread.
                freeTimeLiveData.postValue(t.toLong())
            }

            override fun onError(error: String) {
                ToastUtils.showShort(error)
            }
        })
    }

    fun getHintText() {
        userResponse.getHintText("QYB_AD_VIDEO_TIME", object : RxObserver<List<HintTextResponseDto>?>() {

            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(t: List<HintTextResponseDto>?) {
                t ?: return
                // Empty lists are dropped, so observers never receive an empty hint list.
                if (t.isEmpty()) {
                    return
                }
                hintTextLiveData.postValue(t)
            }

            override fun onError(error: String) {
                ToastUtils.showShort(error)
            }
        })
    }

}
