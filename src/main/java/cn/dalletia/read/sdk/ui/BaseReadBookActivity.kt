/*
 * Gives reader activities a shared frame. onCreate calls three hooks in a fixed order: one before
 * super.onCreate, one after the lazily inflated binding is set as content, and the observer hook
 * last. Window helpers set screen-on, system bar flags and navigation bar colour from
 * ReadBookConfig, and onDestroy cancels the activity's coroutine scope.
 */
package cn.dalletia.read.sdk.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.databinding.SdkNovelActivityBookReadBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/** The reader screen's frame: its binding and view model, system bars, screen-on and bus observers. */
abstract class BaseReadBookActivity : AppCompatActivity(), CoroutineScope by MainScope() {
    val binding by lazy { SdkNovelActivityBookReadBinding.inflate(layoutInflater) }
    val viewModel by viewModels<ReadBookViewModel>()
    var bottomDialog = 0
    /**
     * False below API 24 (N), where isInMultiWindowMode cannot be queried.
     */
    val isInMultiWindow: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before any content view is set, so overrides here have no
        // attached views to work with.
        observeLiveBusBeforeOnCreate()
        super.onCreate(savedInstanceState)
        // The first access to binding inflates the layout here.
        setContentView(binding.root)
        // Subclass setup runs once the views are attached and before observeLiveBus.
        onActivityCreated(savedInstanceState)
        observeLiveBus()
    }

    open fun onActivityCreated(savedInstanceState: Bundle?) {}

    open fun observeLiveBusBeforeOnCreate() {}

    open fun observeLiveBus() {}

    fun keepScreenOn(on: Boolean) {
        if (on) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @Suppress("DEPRECATION")
    fun upSystemUiVisibility(hideBars: Boolean) {
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the status bar whether or
        // not the bar is shown.
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (hideBars) {
            // Sticky immersive mode keeps the bars hidden, and a swipe shows them only briefly;
            // the status bar is also hidden only when hideStatusBar is set.
            flags = flags or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            if (ReadBookConfig.hideStatusBar) flags = flags or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        // Dark status icons for a light theme; the flag exists only from API 23 (M).
        if (!ReadBookConfig.isDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
        // Transparent so the content drawn under the status bar shows through it.
        window.statusBarColor = Color.TRANSPARENT
    }

    fun upNavigationBarColor() {
        // While the read menu is visible the navigation bar matches the dialog background;
        // otherwise it matches the page background colour.
        window.navigationBarColor =
            if (binding.readMenu.visibility == View.VISIBLE) Color.parseColor(ReadBookConfig.bgDialogStr) else ReadBookConfig.bgMeanColor
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched on this activity's MainScope.
        cancel()
    }
}
