/*
 * Shows a stored PDF book with a back button, a page counter and an optional banner ad.
 * onActivityCreated registers observers on PdfBookVM before calling initData, so the URI that
 * initData posts reaches loadPdf. Page changes from the PDF view go back to the view model, which
 * updates the counter text and the book's position; onPause then saves that position. The banner
 * strategy is created once in initBannerAd and released in onDestroy.
 */
package cn.dalletia.read.sdk.ui.pdf

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.base.VMBaseActivity
import cn.dalletia.read.sdk.callback.BannerAdCallback
import cn.dalletia.read.sdk.callback.ReadTrackEvent
import cn.dalletia.read.sdk.databinding.SdkNovelActivityPdfBookBinding
import cn.brisafen.adadapter_controller.banner.BaseBannerAdStrategy
import cn.brisafen.adadapter_controller.support.AdManger

class PdfBookActivity : VMBaseActivity<SdkNovelActivityPdfBookBinding, PdfBookVM>() {
    companion object {
        private const val EXTRA_BOOK_NAME = "EXTRA_BOOK_NAME"
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
         * Activity. The book name extra is the key the view model uses to look up the book.
         */
        fun start(
            context: Context,
            bookName: String
        ) {
            val starter = Intent(context, PdfBookActivity::class.java)
            starter.putExtra(EXTRA_BOOK_NAME, bookName)
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(starter)
        }
    }

    // The binding is inflated without setting it as the content view.
    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SdkNovelActivityPdfBookBinding.inflate(layoutInflater)
    }

    override val viewModel: PdfBookVM by viewModels<PdfBookVM>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener {
            finish()
        }
        // Only a true value closes the screen; false and null are ignored.
        viewModel.finishOb.observe(this) {
            if (it == true) {
                finish()
            }
        }

        viewModel.pdfUri.observe(this) {
            if (it != null) {
                loadPdf(it)
            }
        }

        viewModel.pageFormat.observe(this) {
            binding.tvPage.text = it
        }
        // If the book or its file is missing, the view model only logs the error, so no URI is
        // posted and the PDF view stays empty.
        viewModel.initData(intent.getStringExtra(EXTRA_BOOK_NAME))
        initBannerAd()
    }

    override fun onPause() {
        super.onPause()
        // The position is saved each time the screen leaves the foreground, so the last page
        // reached survives even if the activity is never destroyed normally.
        viewModel.updateBook()
    }

    override fun onDestroy() {
        // The ad is released and its reference cleared before the activity is torn down.
        mBannerStrategy?.destroy()
        mBannerStrategy = null
        super.onDestroy()
    }

    private fun loadPdf(uri: Uri) {
        val pdfView = binding.pdfView
        pdfView
            .fromUri(uri)
            .enableSwipe(true)
            .defaultPage(viewModel.book?.durChapterIndex ?: 0)
            .onPageChange { page, pageCount ->
                viewModel.pageChanged(page, pageCount)
            }.load()
    }

    private var mBannerStrategy: BaseBannerAdStrategy? = null
    private fun initBannerAd() {
        // The null check stops repeated calls from creating a second banner strategy.
        if (mBannerStrategy == null) {
            val callback = ReadNovelSdk.getInstance().callback()
            // The ad is skipped when there is no SDK callback or its banner flag is not true.
            if (callback?.isLoadBannerAd != true) {
                return
            }
            mBannerStrategy = AdManger.getBannerAd(
                this,
                binding.flBannerContainer
            )
            mBannerStrategy?.setAdLoadResultCallback(object : BannerAdCallback() {

            })
            mBannerStrategy?.loadAd()
            // The tracking event marks the request being sent, not a successful load.
            ReadTrackEvent.postEvent("Ad_banner_request")
        }
    }
}
