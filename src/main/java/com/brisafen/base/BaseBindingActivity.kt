/*
 * Provides a data-binding base activity: onCreate makes the status bar transparent, inflates the
 * subclass layout into mBinding, sets up an optional toolbar, then hands control to initOnCreate.
 * Subclasses supply the layout id and may override pageTitle. A loading dialog is created lazily
 * by showLoading, released by dismissLoading and torn down again in onDestroy.
 * launchIoResultToMain runs suspend work on the IO dispatcher inside the activity's lifecycle
 * scope and then calls back on the main thread.
 */
package com.brisafen.base

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.brisafen.support.utils.LogUtils
import com.brisafen.support.utils.ThemeUtil
import com.brisafen.support.utils.ToastUtil
import com.brisafen.support.widget.dialog.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseBindingActivity<DB : ViewDataBinding> : AppCompatActivity() {

    /**
     * Assigned in onCreate before initOnCreate runs, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mBinding: DB
    /**
     * Created on first showLoading and set back to null on dismiss, so each show after a dismiss
     * builds a new dialog.
     */
    private var mLoadingDialog: LoadingDialog? = null


    /**
     * 子类固定提供的布局id
     */
    @LayoutRes
    abstract fun getLayout(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ThemeUtil.setStatusBarTransparent(this, true,false)
        mBinding = DataBindingUtil.setContentView(this, getLayout())
        initToolBar()
        // Looked up after setContentView so the content frame already holds the inflated layout.
        mRootLayout = findViewById(android.R.id.content)
        // Runs last so that subclasses see a ready binding and toolbar.
        initOnCreate(savedInstanceState)
    }

    /**
     * Each toolbar view is optional, and the first one missing ends setup, so later views stay
     * untouched; for example, without the back icon the title is never set.
     */
    private fun initToolBar() {
        val vPlaceholder = findViewById<View>(R.id.toolbar_v_placeholder) ?:return
        val statusHeight = BarUtils.getStatusBarHeight()
        // The placeholder height becomes the status bar height, so it fills the strip under the
        // transparent bar; reassigning the params on the next line requests a new layout.
        val lp = vPlaceholder.layoutParams.apply { height = statusHeight }
        vPlaceholder.layoutParams = lp

        val ivLeft = findViewById<AppCompatImageView>(R.id.iv_toolbar_left) ?: return
        ivLeft.setOnClickListener { finish() }
        val tvTitle = findViewById<AppCompatTextView>(R.id.toolbar_tv_title) ?:return
        val title = pageTitle()
        // A blank title leaves the title view with whatever visibility its layout declares.
        if (title.isBlank()) return
        tvTitle.visibility =View.VISIBLE
        tvTitle.text =title
    }

    /**
     * 初始化数据，不如网络请求等需要在这里进行
     *
     * @param savedInstanceState
     */
    abstract fun initOnCreate(savedInstanceState: Bundle?)

    /**
     * The empty default means the toolbar title is not shown.
     */
    protected open fun pageTitle():String {
        return ""
    }

    /**
     * 显示Loading
     */
    protected open fun showLoading() {
        // Showing a dialog on a window that is closing can fail, so a finishing activity skips it.
        if (isFinishing) {
            return
        }
        // Any failure while creating or showing the dialog is logged and swallowed, so callers
        // never see it.
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog(this)
            }

            // Repeated calls while the dialog is visible do not show it again.
            if (!mLoadingDialog!!.isShowing) {
                mLoadingDialog!!.show()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            LogUtils.e(TAG, e.toString())
        }

    }

    /**
     * 隐藏Loading
     */
    protected open fun dismissLoading() {
        // No-op when no dialog exists; any dismiss error is only logged.
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog!!.dismiss()
                mLoadingDialog = null
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            LogUtils.e(TAG, e.toString())
        }

    }

    /**
     * Takes any value and shows its toString() result.
     */
    fun toast(txt: Any) {
        ToastUtil.show(txt.toString())
    }

    protected fun getResDrawable(drawableId: Int): Drawable? {
        return ContextCompat.getDrawable(this, drawableId)
    }

    protected fun getResColor(colorId: Int): Int {
        return ContextCompat.getColor(this, colorId)
    }

    protected fun getResString(resId: Int): String {
        return resources.getString(resId)
    }

    /**
     * 在IO线程执行block，完成后在主线程回调success
     */
    protected fun launchIoResultToMain(block:suspend CoroutineScope.()-> Unit, success: (() -> Unit)) {
        // lifecycleScope is cancelled when the activity is destroyed, so success never runs if the
        // activity goes away first; if block throws, success is skipped as well.
        lifecycleScope.launch (Dispatchers.IO) {
            block()
            withContext(Dispatchers.Main) {
                success()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog during destroy so it does not outlive the activity's window.
        dismissLoading()
        mLoadingDialog =null
    }

    companion object {

        private const val TAG = "BaseBindingActivity"
    }

    private var mRootLayout: ViewGroup? = null

}
