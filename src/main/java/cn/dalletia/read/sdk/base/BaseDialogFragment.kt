/*
 * Base for the reader's dialogs: the layout is inflated once and the view is handed to subclasses
 * in a fixed order.
 */
package cn.dalletia.read.sdk.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** A dialog showing [layoutId]: [onFragmentCreated], then [initView]; with [isFollowActivityState] its window keeps the activity's system UI state. */
abstract class BaseDialogFragment(private val layoutId: Int) : DialogFragment() {

    /**
     * attachToRoot is false because DialogFragment puts the view into its dialog itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view exists for both hooks, and onFragmentCreated always runs before initView.
        onFragmentCreated(view, savedInstanceState)
        initView()
    }

    override fun onStart() {
        super.onStart()
        if (isFollowActivityState()) {
            // Done in onStart because the dialog window is shown by then. It copies the activity
            // decor's system UI bits, such as hidden bars, and skips the copy when either window
            // is missing.
            activity?.window?.decorView?.systemUiVisibility?.let { dialog?.window?.decorView?.systemUiVisibility = it }
        }
    }

    abstract fun onFragmentCreated(view: View, savedInstanceState: Bundle?)

    open fun initView() {}

    open fun isFollowActivityState(): Boolean = false
}
