/*
 * Shows the exception message as a toast on the application context when an unlock fails.
 */
package cn.dalletia.read.sdk.ui

import cn.dalletia.read.sdk.utils.toastOnUi
import kotlinx.coroutines.CoroutineScope
import splitties.init.appCtx

class UnLockContentFailure() {

    suspend fun invoke(scope: CoroutineScope, e: Throwable) {
        toastOnUi(appCtx, e.message)
    }
}
