/*
 * Offers three ways to create a fragment binding property; the two view-based ones wrap their
 * factory into a fragment-to-binding lambda and delegate to the first.
 */
@file:JvmName("ReflectionFragmentViewBindings")

package cn.dalletia.read.sdk.support.binding

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <F : Fragment, T : ViewBinding> Fragment.viewBindingFragment(
    viewBinder: (F) -> T
) : ViewBindingProperty<F, T> {
    return FragmentViewBindingProperty(viewBinder)
}

/**
 * viewProvider defaults to requireView, so by default the binding is built from the fragment's
 * whole root view.
 */
fun <F : Fragment, T : ViewBinding> Fragment.viewBindingFragment(
    vbFactory: (View) -> T,
    viewProvider: (F) -> View = Fragment::requireView
): ViewBindingProperty<F, T> = viewBindingFragment<F, T> { vbFactory(viewProvider(it)) }

fun <T : ViewBinding> Fragment.viewBindingFragment(
    vbFactory: (View) -> T,
    @IdRes viewBindingRootId: Int
): ViewBindingProperty<Fragment, T> = viewBindingFragment<Fragment, T> {
    // findViewById returns null when no view has that id, and the !! then throws
    // NullPointerException when the binding is first built.
    vbFactory(it.requireView().findViewById(viewBindingRootId)!!)
}
