/*
 * Binds a fragment's view binding property to the fragment's view lifecycle owner instead of the
 * fragment itself.
 */
package cn.dalletia.read.sdk.support.binding

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

internal class FragmentViewBindingProperty<F : Fragment, T : ViewBinding>(
    viewBinder: (F) -> T
) : ViewBindingProperty<F, T>(viewBinder) { 
    override fun getLifecycleOwner(thisRef: F): LifecycleOwner {
        // viewLifecycleOwner throws IllegalStateException until the fragment's view exists; this
        // rethrows it with a clearer message and drops the original cause.
        try {
            return thisRef.viewLifecycleOwner
        } catch (e: IllegalStateException) {
            throw IllegalStateException("Should not attempt to get bindings when Fragment views haven't been created yet. The fragment has not called onCreateView() at this point.")
        }
    }
}
