/*
 * Base activity whose subclasses supply a binding and a view model. onCreate sets binding.root as
 * the content and then calls onActivityCreated, so the binding must be usable in onCreate.
 */
package cn.dalletia.read.sdk.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class VMBaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {
    abstract val binding: VB
    abstract val viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        onActivityCreated(savedInstanceState)
    }

    abstract fun onActivityCreated(savedInstanceState: Bundle?)
}
