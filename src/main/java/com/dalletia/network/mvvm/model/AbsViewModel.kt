/*
 * Holds LiveData for paging, loading and a progress dialog, plus helpers that wrap a network call.
 * request toggles loading around a suspend call and turns failures other than cancellation into a
 * response through error. upload runs a block on the IO dispatcher in viewModelScope and reports
 * the outcome. Every update goes through set, so the helpers work from any thread.
 */
package com.dalletia.network.mvvm.model

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalletia.network.mvvm.net.IBaseResponse
import com.dalletia.network.runtime.NetworkContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Paging state, loading/dialog state and failure toasts behind the helpers of RuntimeViewModel.kt. */
abstract class AbsViewModel : ViewModel() {
    val initialPageNo = 1
    var pageSize = 20
    /** The page of the last accepted request; realPageNo is the page being requested. */
    val pageNo = MutableLiveData(initialPageNo)
    val realPageNo = MutableLiveData(initialPageNo)
    val hasMore = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val refreshing = MutableLiveData<Boolean>()
    val loadingMore = MutableLiveData<Boolean>()
    /** The text of the progress dialog, null when it is closed. */
    val dialogMessage = MutableLiveData<CharSequence?>()

    private fun <V> MutableLiveData<V>.set(v: V) {
        // Sets the value directly on the main thread and posts it otherwise, because setValue may
        // only be called on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) value = v else postValue(v)
    }

    fun loadData(attachLoading: Boolean) {
        if (attachLoading) loading.set(true)
    }

    fun stopLoadData(attachLoading: Boolean) {
        if (attachLoading) loading.set(false)
    }

    fun finishRefresh() = refreshing.set(false)

    fun finishLoadMore() = loadingMore.set(false)

    /**
     * Copies pageNo into realPageNo, so a requested page 3 goes back to an accepted page 2.
     */
    fun resetRealPageNo() = realPageNo.set(pageNo.value)

    fun showDialog(message: String) = dialogMessage.set(message)

    fun toastFailure(response: IBaseResponse<*>) = toast(response.msg())

    fun toastUploadFailure(exception: Throwable?, message: String) = toast(message)

    private fun toast(message: CharSequence?) {
        val context = NetworkContext.context() ?: return
        // Null or blank messages show nothing; posting to the main looper lets this be called from
        // any thread.
        if (message.isNullOrBlank()) return
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    }

    suspend fun <T> request(
        call: suspend () -> IBaseResponse<T>,
        error: (Throwable) -> IBaseResponse<T>,
        attachLoading: Boolean
    ): IBaseResponse<T> {
        loadData(attachLoading)
        return try {
            call()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            error(e)
        } finally {
            // Runs on success, error and cancellation alike, so a loading flag set true at the
            // start is cleared on every path.
            stopLoadData(attachLoading)
        }
    }

    /** Runs [block] on the IO dispatcher after [preload]; [result] gets the response or the exception, and whether it was cancelled. */
    fun <T> upload(
        block: suspend CoroutineScope.() -> IBaseResponse<T>,
        result: (IBaseResponse<T>?, Throwable?, Boolean) -> Unit,
        preload: () -> Unit
    ) {
        // preload runs synchronously on the caller's thread before the coroutine starts.
        preload()
        viewModelScope.launch {
            // runCatching also catches CancellationException, and the third argument of result
            // reports that case.
            val r = runCatching { withContext(Dispatchers.IO, block) }
            // The dialog text is cleared before result runs, whatever the outcome.
            dialogMessage.set(null)
            result(r.getOrNull(), r.exceptionOrNull(), r.exceptionOrNull() is CancellationException)
        }
    }
}
