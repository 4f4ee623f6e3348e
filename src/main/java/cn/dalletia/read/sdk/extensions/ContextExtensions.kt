package cn.dalletia.read.sdk.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

private fun Context.prefs() = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)

fun Context.getPrefBoolean(key: String, defValue: Boolean = false) = prefs().getBoolean(key, defValue)

fun Context.putPrefBoolean(key: String, value: Boolean = false) = prefs().edit().putBoolean(key, value).apply()

fun Context.getPrefInt(key: String, defValue: Int = 0) = prefs().getInt(key, defValue)

fun Context.putPrefInt(key: String, value: Int) = prefs().edit().putInt(key, value).apply()

fun Context.getPrefString(key: String, defValue: String? = null): String? = prefs().getString(key, defValue)

fun Context.putPrefString(key: String, value: String?) = prefs().edit().putString(key, value).apply()

fun Context.getPrefFloat(key: String, defValue: Float = 0f) = prefs().getFloat(key, defValue)

fun Context.putPrefFloat(key: String, value: Float) = prefs().edit().putFloat(key, value).apply()

fun Int.dpToPx(): Int = (this * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun Context.dpToPx(dp: Int): Int = dp.dpToPx()

fun Float.dpToPx(): Float = this * android.content.res.Resources.getSystem().displayMetrics.density

fun View.getActivity(): AppCompatActivity? {
    var ctx = context
    while (ctx is ContextWrapper) {
        if (ctx is AppCompatActivity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

@JvmName("activityOf")
fun getActivity(view: View): AppCompatActivity? = view.getActivity()

fun Context.getCompatColor(id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getCompatDrawable(id: Int): Drawable? = ContextCompat.getDrawable(this, id)

fun Fragment.getCompatColor(id: Int): Int = requireContext().getCompatColor(id)

fun Fragment.getCompatDrawable(id: Int): Drawable? = requireContext().getCompatDrawable(id)

fun Context.getStatusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

fun WindowManager.getWindowSize(): DisplayMetrics = DisplayMetrics().also { defaultDisplay.getRealMetrics(it) }

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.visible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun Activity.setNavigationBarColorAuto(color: Int) {
    window.navigationBarColor = color
}

fun DialogFragment.dismissDialogFragment() {
    if (isAdded) dismissAllowingStateLoss()
}
