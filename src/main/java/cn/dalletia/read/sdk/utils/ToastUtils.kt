/*
 * Shows toasts from any thread by posting them to one lazily created main-looper handler. Every
 * overload goes through showToast with either a short or a long duration.
 */
package cn.dalletia.read.sdk.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.Fragment

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

private fun Context.showToast(message: CharSequence?, duration: Int) {
    // Uses the application context rather than the caller's, because the toast is created later on
    // the main thread.
    mainHandler.post { Toast.makeText(applicationContext, message, duration).show() }
}

fun Context.toastOnUi(message: Int) = showToast(getString(message), Toast.LENGTH_SHORT)

fun Context.toastOnUi(message: CharSequence?) = showToast(message, Toast.LENGTH_SHORT)

/**
 * JvmName gives Java callers a distinct static name for the two-argument form.
 */
@JvmName("toastOnUiOf")
fun toastOnUi(context: Context, message: CharSequence?) = context.toastOnUi(message)

/**
 * Does nothing and returns null when the fragment is not attached to a context.
 */
fun Fragment.toastOnUi(message: CharSequence?) = context?.toastOnUi(message)

fun Context.longToastOnUi(message: CharSequence?) = showToast(message, Toast.LENGTH_LONG)
