package cn.dalletia.read.sdk.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Does nothing, so a failed refresh shows the reader no message.
 */
class LoadUserAccountFailure() {

    // Errors while refreshing the account are ignored
    suspend fun invoke(scope: CoroutineScope, e: Throwable) {
    }
}
