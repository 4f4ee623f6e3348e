/*
 * Base fragment built from a layout id, with a view model and its own main-thread coroutine scope.
 * onViewCreated forwards to onFragmentCreated. onDestroy cancels the scope, so coroutines outlive
 * the view but stop with the fragment, and the scope cannot be reused afterwards.
 */
package cn.dalletia.read.sdk.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class VMBaseFragment<VM : BaseViewModel>(layoutId: Int) : Fragment(layoutId), CoroutineScope by MainScope() {
    abstract val viewModel: VM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onFragmentCreated(view, savedInstanceState)
    }

    abstract fun onFragmentCreated(view: View, savedInstanceState: Bundle?)

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
