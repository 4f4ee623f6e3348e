/*
 * Builds an activity's view binding lazily on first access, inflating it with the activity's
 * layout inflater and optionally making its root the content view.
 */
package cn.dalletia.read.sdk.support.binding

import android.view.LayoutInflater
import androidx.core.app.ComponentActivity
import androidx.viewbinding.ViewBinding

inline fun <T : ViewBinding> ComponentActivity.viewBindingActivity(
    crossinline bindingInflater: (LayoutInflater) -> T,
    setContentView: Boolean = false // If true - `setContentView` on the Activity is called
) =
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        bindingInflater.invoke(layoutInflater).apply {
            if (setContentView) setContentView(root)
        }
    }
