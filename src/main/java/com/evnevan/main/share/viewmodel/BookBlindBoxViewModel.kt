/*
 * Fetches one page of blind-box books from the user repository. The result is posted to
 * bookBlindBoxLiveData, wrapped with the caller's refresh/load type. On error it only shows a
 * toast and posts nothing, so observers get no update. currentPageNum is held here for the screen
 * to track paging, but this class never changes it.
 */
package com.evnevan.main.share.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dalletia.base.view.model.BaseViewModel
import com.evnevan.main.mine.data.factory.UserRepositoryFactory
import com.evnevan.main.mine.data.template.IUserRepository
import com.evnevan.main.share.dtos.BookBlindBoxResponseDto
import com.evnevan.support.dtos.RvRefreshLoadTypeDto
import com.brisafen.support.rxjava.RxObserver
import com.brisafen.support.utils.ToastUtil

import io.reactivex.disposables.Disposable

class BookBlindBoxViewModel : BaseViewModel() {

    private val userResponse: IUserRepository = UserRepositoryFactory.newInstance()

    val bookBlindBoxLiveData = MutableLiveData<RvRefreshLoadTypeDto<BookBlindBoxResponseDto?>>()

    var currentPageNum = 1

    /**
     * type is not sent to the repository. It is only carried into RvRefreshLoadTypeDto, so the
     * observer can tell which kind of request produced the page.
     */
    fun getBookBlindBox(type: Int, pageNum: Int, pageSize: Int) {
        userResponse.getBookBox(pageNum, pageSize, object : RxObserver<BookBlindBoxResponseDto>() {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(error: String?) {
                ToastUtil.show(error.toString())
            }

            // A null body is still posted, because the LiveData payload is nullable. postValue
            // lets this callback run off the main thread.
            override fun onSuccess(t: BookBlindBoxResponseDto?) {
                val dto = RvRefreshLoadTypeDto(type,t)
                bookBlindBoxLiveData.postValue(dto)
            }

        })
    }
}
