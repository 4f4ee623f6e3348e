/*
 * Submits an invitation code through the user repository and reports the outcome on
 * bindCodeLiveData. It posts true on success. On error it posts false and shows the error message
 * as a toast. The response string is ignored, so any successful reply counts as bound.
 */
package com.evnevan.main.share.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dalletia.base.view.model.BaseViewModel
import com.evnevan.main.mine.data.factory.UserRepositoryFactory
import com.evnevan.main.mine.data.template.IUserRepository
import com.brisafen.support.rxjava.RxObserver
import com.brisafen.support.utils.ToastUtil

import io.reactivex.disposables.Disposable

class FillInvitedCodeViewModel : BaseViewModel() {

    private val userResponse: IUserRepository = UserRepositoryFactory.newInstance()

    val bindCodeLiveData = MutableLiveData<Boolean>()

    fun bindInvited(invitedCode: String) {
        userResponse.bindInviteByCode(invitedCode, object : RxObserver<String>() {
            override fun onSubscribe(d: Disposable) {}

            override fun onError(error: String?) {
                bindCodeLiveData.postValue(false)
                ToastUtil.show(error)
            }

            override fun onSuccess(t: String?) {
                bindCodeLiveData.postValue(true)
            }

        })
    }
}
