/*
 * Loads three independent parts of the invite screen, each posted to its own LiveData: invite
 * info, the rule hint text and whether a dialog should be shown. The calls need no particular
 * order. On error each call shows a short toast and posts nothing. Null results and blank hint
 * text are also dropped, so observers keep their previous value.
 */
package com.evnevan.main.share.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dalletia.base.view.model.BaseViewModel
import com.blankj.utilcode.util.ToastUtils
import com.evnevan.main.mine.data.bean.InviteInfoBean
import com.evnevan.main.mine.data.factory.UserRepositoryFactory
import com.evnevan.main.mine.data.template.IUserRepository
import com.brisafen.support.rxjava.RxObserver

import io.reactivex.disposables.Disposable

class ShareViewModel : BaseViewModel() {

    private val userResponse: IUserRepository = UserRepositoryFactory.newInstance()

    val inviteInfoLiveData = MutableLiveData<InviteInfoBean>()
    val hintTextLiveData = MutableLiveData<String>()
    val verifyShowDialogLiveData = MutableLiveData<Boolean>()


    fun getInviteInfo() {
        userResponse.getInviteInfo(object : RxObserver<InviteInfoBean>() {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(error: String?) {
                ToastUtils.showShort(error)
            }

            override fun onSuccess(t: InviteInfoBean?) {
                if (t == null) {
                    return
                }
                inviteInfoLiveData.postValue(t)
            }
        })
    }

    fun getHintText() {
        // The key string selects which text the repository returns for the invite rules.
        userResponse.getShareHintText("INVITED_RULE_DESCRIPTION",object : RxObserver<String>() {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(error: String?) {
                ToastUtils.showShort(error)
            }

            override fun onSuccess(t: String?) {
                if (t.isNullOrBlank()) {
                    return
                }
                hintTextLiveData.postValue(t)
            }
        })
    }

    fun verifyShowDialog() {
        userResponse.verifyShowDialog(object : RxObserver<Int>() {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(error: String?) {
                ToastUtils.showShort(error)
            }

            override fun onSuccess(t: Int?) {
                if (t == null) {
                    return
                }
                // Only a result of exactly 1 means show. Any other number, such as 0 or 2, posts
                // false.
                verifyShowDialogLiveData.postValue(t == 1)
            }
        })
    }
}
