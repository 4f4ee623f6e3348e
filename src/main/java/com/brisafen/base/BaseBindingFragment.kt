/*
 * Base fragment that inflates a data-binding layout from getLayout, runs the subclass's initView,
 * and calls loadData once the fragment has a view and is visible to the user. onCreateView sets
 * the flags that isCanLoadData checks, and setUserVisibleHint runs that check again. Data
 * therefore loads on the first visible pass, and later passes go to stopLoad. The fragment
 * registers with NetStateChangeReceiver in onCreate and unregisters in onDestroy, and each
 * reconnect calls loadData again. showLoading creates one LoadingDialog on demand, and
 * dismissLoading discards it.
 */
package com.brisafen.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.brisafen.support.reciver.NetStateChangeReceiver
import com.brisafen.support.utils.ImmersionUtils
import com.brisafen.support.utils.NetworkUtils
import com.brisafen.support.utils.ToastUtil
import com.brisafen.support.widget.dialog.LoadingDialog

abstract class BaseBindingFragment<DB : ViewDataBinding> : Fragment(),
    NetStateChangeReceiver.NetStateChangeObserver {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var mBinding: DB

    /*** 加载对话框  */
    private var mLoadingDialog: LoadingDialog? = null

    /*** 是否是第一次加载  */
    private var isFirstVisible = true

    /*** 是否初始化完成  */
    private var isInit = false

    /*** 是否加载完成  */
    private var isLoad = false

    /*** Activity是否执行onDestroy方法  */
    private var isDestroy = false

    protected abstract fun getLayout(): Int

    protected abstract fun initView()

    /*** 加载数据  */
    protected abstract fun loadData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NetStateChangeReceiver.registerObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The flags below are reset each time the view is created, so a recreated view loads again
        // on its first visible pass; isLoad is not reset and stays true after the first load.
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()), getLayout(), null, false
        )
        //设置第一次加载为true
        isFirstVisible = true
        //设置Activity销毁标识为false
        isDestroy = false
        //设置isInit为true
        isInit = true
        //添加状态栏高度Padding
        addStatusBarHeightPaddingToRootView()
        //执行由子类实现的抽象initView方法，初始化View

        initView()
        //调用加载数据
        isCanLoadData()
        return mBinding.root
    }


    /**
     * Calls loadData directly, without the isInit and visibility checks that isCanLoadData
     * applies.
     */
    override fun onNetConnected(networkType: NetworkUtils.NetworkType?) {
        //当网络连接后，尝试加载数据
        loadData()
    }


    override fun onNetDisconnected() {}

    /*** 显示进度条  */
    protected open fun showLoading() {
        val context = activity!!
        if (context.isFinishing) {
            return
        }
        // The dialog is built once per show and dismiss cycle, and its cancel setting is read from
        // isLoadingCanceled only when it is built.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(activity!!)
            mLoadingDialog!!.setCanceled(isLoadingCanceled())
        }

        mLoadingDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /*** 隐藏进度条  */
    protected open fun dismissLoading() {
        mLoadingDialog?.let {
            it.dismiss()
            // Clearing the field makes the next showLoading build a new dialog.
            mLoadingDialog =null

        }
    }

    protected open fun isLoadingCanceled(): Boolean {
        return true
    }

    /*** 是否可以加载数据  */
    protected open fun isCanLoadData() {
        //没有初始化View的时候，不执行加载
        if (!isInit) {
            return
        }
        // Example: a setUserVisibleHint(true) before the view exists returns early above.
        // onCreateView then calls this while the hint is true, so loadData runs and isFirstVisible
        // becomes false. Any later hint change finds isLoad set and calls stopLoad instead.
        if (userVisibleHint && isFirstVisible) { //可见，并且是第一次可见
            //调用加载方法
            loadData()
            //设为加载完成
            isLoad = true
            //设置不是第一次加载
            isFirstVisible = false
        } else if (isLoad) { //已经加载完成了
            //停止加载
            stopLoad()
        }
    }

    /*** 停止加载  */
    protected open fun stopLoad() {}


    /*** 子类需要添加状态栏高度，重写此方法开启状态栏padding设置  */
    open fun isAddStatusBarHeightPaddingToRootView(): Boolean {
        return false
    }

    /*** 添加状态栏高度给根布局  */
    protected open fun addStatusBarHeightPaddingToRootView() {
        if (isAddStatusBarHeightPaddingToRootView()) {
            // Runs only when the subclass opts in; the root's left, right and bottom padding are
            // set to zero.
            val statusBarHeight = ImmersionUtils.getStatusBarHeightWithTranslucentStatus(activity)
            mBinding.root.setPadding(0, statusBarHeight, 0, 0)
        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        //监听是否可以加载数据
        isCanLoadData()
    }

    /*** 对外吐司接口  */
    protected fun toast(txt: Any) {
        ToastUtil.show(txt.toString())
    }


    override fun onDestroy() {
        super.onDestroy()
        NetStateChangeReceiver.unRegisterObserver(this)
        dismissLoading()
        mLoadingDialog = null
    }
}
