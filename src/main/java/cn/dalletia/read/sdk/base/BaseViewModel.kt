/*
 * execute starts a block on the IO dispatcher in viewModelScope, so it stops when the view model
 * is cleared; exceptions from the block are printed, not thrown.
 */
package cn.dalletia.read.sdk.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseViewModel(application: Application) : AndroidViewModel(application), GlobalScopeCallback {
    fun execute(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
