/*
 * A read-only delegate that builds a ViewBinding with the given binder on first read and caches
 * it. On that first read it registers an observer on the lifecycle of the owner the subclass
 * supplies, and that observer empties the cache after ON_DESTROY.
 */
package cn.dalletia.read.sdk.support.binding

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Binds once per view lifecycle and drops the binding when that lifecycle is destroyed. */
abstract class ViewBindingProperty<in R : Any, T : ViewBinding>(private val viewBinder: (R) -> T) :
    ReadOnlyProperty<R, T> {
    private var viewBinding: T? = null

    /**
     * Subclasses choose whose lifecycle limits how long the cached binding lives.
     */
    protected abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        // Later reads return the cached binding and register no further observers.
        viewBinding?.let { return it }
        val lifecycle = getLifecycleOwner(thisRef).lifecycle
        return viewBinder(thisRef).also {
            viewBinding = it
            // Clearing is posted to the main looper rather than done inline, so the binding stays
            // readable for the rest of the current ON_DESTROY dispatch; the next read after that
            // binds again.
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) Handler(Looper.getMainLooper()).post { viewBinding = null }
            })
        }
    }
}
