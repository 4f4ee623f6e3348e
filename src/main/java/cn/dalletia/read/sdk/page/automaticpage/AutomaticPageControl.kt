/*
 * Runs automatic page turning for a PageDelegate through a small state machine, acting as its own
 * LifecycleOwner so the LiveData observers added in init fire only while the registry is started
 * or resumed. start triggers the first turn with nextPageByAnim(0), each page-end event turns the
 * next page, and a no-more-page event calls stop. Every state change is posted to the optional
 * observer and mirrored into AutomaticPageConfig.isStartAutomaticPage.
 */
package cn.dalletia.read.sdk.page.automaticpage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import cn.dalletia.read.sdk.page.delegate.PageDelegate

class AutomaticPageControl(
    private val mPageDelegate: PageDelegate,
    mStateObserver: Observer<Int>? = null
) : IAutomaticControlInterface, LifecycleOwner {

    private val mSateLiveData: MutableLiveData<Int> = MutableLiveData()

    @Volatile
    private var mCurrentState = AutomaticState.STATE_INITIAL
        set(value) {
            field = value
            mSateLiveData.postValue(value)
        }

    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    init {
        mStateObserver?.let { mSateLiveData.observe(this, it) }
        mPageDelegate.getPageEndLiveData().observe(this) {
            mPageDelegate.nextPageByAnim(0)
        }
        mPageDelegate.getNoMorePageLiveData().observe(this) {
            stop()
        }
    }

    override fun resume() {
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        // Only a paused session resumes. From the initial or stopped state, this call just moves
        // the lifecycle to RESUMED.
        if (mCurrentState != AutomaticState.STATE_PAUSE) return
        changeState(AutomaticState.STATE_START)
        mPageDelegate.onResume()
    }

    override fun pause() {
        if (mCurrentState != AutomaticState.STATE_START) return
        changeState(AutomaticState.STATE_PAUSE)
        mPageDelegate.onPause()
    }

    override fun start() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        if (mCurrentState == AutomaticState.STATE_START) return
        changeState(AutomaticState.STATE_START)
        mPageDelegate.nextPageByAnim(0)
    }

    override fun stop() {
        if (mCurrentState == AutomaticState.STATE_STOP) return
        changeState(AutomaticState.STATE_STOP)
        mPageDelegate.onAnimStop()
    }

    /**
     * Runs regardless of the current state. Moving the registry to DESTROYED also removes the
     * observers registered in init.
     */
    override fun destory() {
        changeState(AutomaticState.STATE_DESTROY)
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        mPageDelegate.onDestroy()
    }

    override fun setAutomaticPageSpeed(seconds: Int) {
        mPageDelegate.setPageSpeed(seconds)
    }

    override fun getState(): Int {
        return mCurrentState;
    }

    private fun changeState(state: Int) {
        // This is true for START and PAUSE and false for INITIAL, STOP and DESTROY.
        AutomaticPageConfig.isStartAutomaticPage =
            state == AutomaticState.STATE_START || state == AutomaticState.STATE_PAUSE
        mCurrentState = state
    }
}
