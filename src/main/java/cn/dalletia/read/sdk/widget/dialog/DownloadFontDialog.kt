/*
 * Shows a bottom-anchored panel listing the font choices for the current ReadBookManager.language,
 * downloads a missing font file into the cache directory, and applies the chosen font. initView
 * builds the FontBean list through one of the three init*Data methods and hands it to
 * DownloadAdapter. A tap either starts downloadFont or, for a font already on disk, applies it at
 * once. Applying sets ReadBookConfig.textFont, moves the isSelect flag, refreshes the list, asks
 * the hosting ReadBookActivity to restyle, and stores the font type under a preference key chosen
 * by language. Background colours posted on UpConfigEvent.upBgConfigEvent are reapplied while the
 * panel is shown.
 */
package cn.dalletia.read.sdk.widget.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.base.BaseDialogFragment
import cn.dalletia.read.sdk.base.BaseRecyclerAdapter
import cn.dalletia.read.sdk.base.ItemViewHolder
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.databinding.SdkNovelDialogDownloadFontBinding
import cn.dalletia.read.sdk.databinding.SdkNovelLayoutDownloadFontBinding
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.getPrefString
import cn.dalletia.read.sdk.extensions.putPrefString
import cn.dalletia.read.sdk.extensions.setNavigationBarColorAuto
import cn.dalletia.read.sdk.model.FontBean
import cn.dalletia.read.sdk.net.download.DownloadFontApiUtil
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import cn.dalletia.read.sdk.ui.ReadBookActivity
import cn.dalletia.read.sdk.ui.ReadBookManager
import cn.dalletia.read.sdk.utils.FileUtils
import cn.dalletia.read.sdk.utils.toastOnUi
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import splitties.init.appCtx

class DownloadFontDialog :
    BaseDialogFragment(R.layout.sdk_novel_dialog_download_font) {

    /**
     * Bound from the layout passed to the superclass constructor, so it only works once the
     * fragment's view exists.
     */
    private val binding by viewBindingFragment(SdkNovelDialogDownloadFontBinding::bind)
    /**
     * Yields null when the host activity is not a ReadBookActivity, which turns the upStyle calls
     * below into no-ops.
     */
    fun getCallBack(): ReadBookActivity? {
        return activity as? ReadBookActivity
    }

    /**
     * Assigned in initView; the click handler and the download callbacks both read it, so they
     * must not run before initView.
     */
    lateinit var downAdapter: DownloadAdapter

    /**
     * Reapplied on every start: zero dim leaves the page behind undimmed, and bottom gravity with
     * full width and wrapped height pins the panel to the screen's lower edge; clearing the decor
     * padding lets it reach both sides.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            val attr = it.attributes
            attr.dimAmount = 0.0f
            attr.gravity = Gravity.BOTTOM
            it.attributes = attr
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the no-title flag and the MyDialog theme
        // take effect.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
     * ReadBookConfig.bgDialogStr must hold a valid colour string here and in initView.
     */
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        upStyle()
        activity?.setNavigationBarColorAuto(
            Color.parseColor(ReadBookConfig.bgDialogStr)
        )

        // Observed with the fragment as lifecycle owner; each new colour string repaints the root
        // and reruns upStyle so the title colour and back icon follow the theme.
        UpConfigEvent.upBgConfigEvent.observe(this) { bgColor ->
            binding.root.setBackgroundColor(Color.parseColor(bgColor))
            upStyle()
        }
    }

    /**
     * Picks the night back icon when ReadBookConfig.isDark is set, otherwise the day icon.
     */
    private fun upStyle() {
        val textMenuCol = ReadBookConfig.textMenuColor
        binding.tvTitle.setTextColor(textMenuCol)
        if (ReadBookConfig.isDark) binding.ivBack.setImageResource(R.drawable.sdk_novel_ic_put_night)
        else binding.ivBack.setImageResource(R.drawable.sdk_novel_ic_put)
    }

    /**
     * The flag passed to getRetrofitApi is true only when the build is not the Google channel and
     * the language is 0. The response body is streamed to a temporary file and then renamed. Work
     * runs on the io scheduler and the callbacks on the main thread, where the adapter can be
     * touched.
     */
    private fun downloadFont(holder: ItemViewHolder, bean: FontBean) {
        DownloadFontApiUtil.getRetrofitApi(ReadNovelSdk.instance.config().isGoogleChannel == false && ReadBookManager.language == 0)
            .downloadFont(bean.path)
            .map { it.byteStream() }
            .map {
                // For bean.path "Rubik.ttf" this gives "<cache>/Rubik.ttf" and a temporary
                // "<cache>/Rubik.ttf.tmp"; the final name appears only after a full write, so the
                // FileUtils.exist checks in the init*Data methods do not count a half-written file
                // as downloaded.
                val path = FileUtils.getCachePath() + File.separator + bean.path
                val tmpPath = "$path.tmp"
                val written = FileUtils.writeInputStream(
                    tmpPath,
                    it
                )
                // Closed before the result check so the stream is released even when the write
                // failed.
                FileUtils.closeSilently(it)
                // A failed write or rename throws inside map, which RxJava routes to onError
                // instead of onComplete.
                if (!written || !File(tmpPath).renameTo(File(path))) {
                    throw IOException("font download failed: $tmpPath")
                }
                return@map File(path)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<File> {
                // Called on the subscribing thread when subscribe runs, so the row switches to its
                // spinning state right after the tap.
                override fun onSubscribe(d: Disposable) {
                    bean.status = FontBean.TYPE_DOWNLOADING
                    downAdapter.notifyDataSetChanged()
                }

                override fun onNext(t: File) {

                }

                // Re-enabling the row lets the user tap again; because the status is no longer
                // downloaded, the tap starts a new download.
                override fun onError(e: Throwable) {
                    bean.status = FontBean.TYPE_DOWNLOAD_FAIL
                    holder.itemView.isEnabled = true
                    downAdapter.notifyDataSetChanged()
                    toastOnUi("下载失败")
                }

                // Applies the font in the same steps as the click handler's downloaded branch.
                // Type strings are unique within each list, so exactly one row ends up selected.
                override fun onComplete() {
                    bean.status = FontBean.TYPE_DOWNLOADED
                    holder.itemView.isEnabled = true
                    downAdapter.items.forEach {
                        it.isSelect = it.type == bean.type
                    }
                    // Same path the file was renamed to in the map step above.
                    ReadBookConfig.textFont =
                        FileUtils.getCachePath() + File.separator + bean.path
                    downAdapter.notifyDataSetChanged()
                    getCallBack()?.upStyle()
                    // Languages 0, 1 and 2 use the keys fontType, fontTypeEn and fontTypeSpain,
                    // which the matching init*Data method reads back; any other language stores
                    // nothing.
                    when (ReadBookManager.language) {
                        0 -> appCtx.putPrefString("fontType", bean.type)
                        1 -> appCtx.putPrefString("fontTypeEn", bean.type)
                        2 -> appCtx.putPrefString("fontTypeSpain", bean.type)
                    }
                }
            })
    }

    /**
     * The background is set only while attached to an activity. A language outside 0 to 2 matches
     * no branch, which leaves the list empty.
     */
    override fun initView() {
        activity?.let {
            binding.root.setBackgroundColor(Color.parseColor(ReadBookConfig.bgDialogStr))
        }
        val data = arrayListOf<FontBean>()
        when (ReadBookManager.language) {
            0 -> initCnData(data)
            1 -> initEnData(data)
            2 -> initSpainData(data)
        }
        downAdapter = DownloadAdapter()
        binding.rvDownload.adapter = downAdapter
        downAdapter.setItems(data)
        // Fonts not marked downloaded, including failed ones, go to downloadFont; the row is
        // disabled until onError or onComplete enables it again, which blocks a second download
        // from repeated taps.
        downAdapter.setOnItemClickListener { holder, item ->
            if (item.status != FontBean.TYPE_DOWNLOADED) {
                holder.itemView.isEnabled = false
                downloadFont(holder, item)
            } else {
                downAdapter.items.forEach {
                    it.isSelect = it.type == item.type
                }
                // The path is built the same way for every row, so the system entry gives the
                // cache path followed by "system".
                ReadBookConfig.textFont = FileUtils.getCachePath() + File.separator + item.path
                downAdapter.notifyDataSetChanged()
                getCallBack()?.upStyle()
                when (ReadBookManager.language) {
                    0 -> appCtx.putPrefString("fontType", item.type)
                    1 -> appCtx.putPrefString("fontTypeEn", item.type)
                    2 -> appCtx.putPrefString("fontTypeSpain", item.type)
                }
            }
        }
        // The eye-protection layer follows the boolean preference "is_pro_eyes" and stays hidden
        // when it is unset.
        if (appCtx.getPrefBoolean("is_pro_eyes", false)) {
            binding.protectEyeLayout.visibility = View.VISIBLE
        } else {
            binding.protectEyeLayout.visibility = View.GONE
        }
        binding.ivBack.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The system entry is always marked downloaded; each other entry counts as downloaded when a
     * file with its name exists in the cache directory.
     */
    private fun initEnData(data: ArrayList<FontBean>) {
        data.add(
            FontBean(
                "type_system", "system", getString(R.string.tv_font_type_system),
                status = FontBean.TYPE_DOWNLOADED, isSelect = false
            )
        )
        data.add(
            FontBean(
                "type_rubik", "Rubik.ttf", getString(R.string.tv_font_type_rubik),
                status = if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "Rubik.ttf")) FontBean.TYPE_DOWNLOADED else FontBean.TYPE_UN_DOWNLOAD,
                isSelect = false
            )
        )
        data.add(
            FontBean(
                "type_lora", "Lora.ttf", getString(R.string.tv_font_type_lora),
                status = if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "Lora.ttf")) FontBean.TYPE_DOWNLOADED else FontBean.TYPE_UN_DOWNLOAD,
                isSelect = false
            )
        )
        data.add(
            FontBean(
                "type_roboto", "Roboto.ttf", getString(R.string.tv_font_type_roboto),
                status = if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "Roboto.ttf")) FontBean.TYPE_DOWNLOADED else FontBean.TYPE_UN_DOWNLOAD,
                isSelect = false
            )
        )
        data.add(
            FontBean(
                "type_merriweather",
                "Merriweather.ttf",
                getString(R.string.tv_font_type_merriweather),
                status = if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "Merriweather.ttf")) {
                    2
                } else {
                    0
                },
                isSelect = false
            )
        )
        data.add(
            FontBean(
                "type_chilanka", "Chilanka.ttf", getString(R.string.tv_font_type_chilanka),
                status = if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "Chilanka.ttf")) FontBean.TYPE_DOWNLOADED else FontBean.TYPE_UN_DOWNLOAD,
                isSelect = false
            )
        )
        // Selects the row whose type equals the stored fontTypeEn, defaulting to "type_system"; an
        // unknown stored value leaves no row selected.
        data.forEach {
            it.isSelect = it.type == appCtx.getPrefString("fontTypeEn", "type_system")
        }
    }

    /**
     * Chinese font list, built on the same rules as initEnData.
     */
    private fun initCnData(data: ArrayList<FontBean>) {
        data.add(
            FontBean(
                "type_system", "system", getString(R.string.tv_font_type_system),
                status = FontBean.TYPE_DOWNLOADED, isSelect = false
            )
        )
        data.add(
            FontBean(
                "type_fangzhengkaiti", "fzktjt.TTF", getString(R.string.tv_font_type_kaiti),
                status = if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "fzktjt.TTF")) FontBean.TYPE_DOWNLOADED else FontBean.TYPE_UN_DOWNLOAD,
                isSelect = false
            )
        )
        data.add(
            FontBean(
                "type_siyuanheiti", "syht.otf", getString(R.string.tv_font_type_siyuanheiti),
                status = if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "syht.otf")) FontBean.TYPE_DOWNLOADED else FontBean.TYPE_UN_DOWNLOAD,
                isSelect = false
            )
        )
        data.add(
            FontBean(
                "type_siyuansongti", "syst.otf", getString(R.string.tv_font_type_siyuansongti),
                status = if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "syst.otf")) FontBean.TYPE_DOWNLOADED else FontBean.TYPE_UN_DOWNLOAD,
                isSelect = false
            )
        )
        data.add(
            FontBean(
                "type_yangrendongzhushiti",
                "yrdzst.ttf",
                getString(R.string.tv_font_type_yangrendong),
                status = if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "yrdzst.ttf")) {
                    2
                } else {
                    0
                },
                isSelect = false
            )
        )
        data.add(
            FontBean(
                "type_yuanquanyuanti", "yqyt.ttc", getString(R.string.tv_font_type_yuanquanyuanti),
                status = if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "yqyt.ttc")) FontBean.TYPE_DOWNLOADED else FontBean.TYPE_UN_DOWNLOAD,
                isSelect = false
            )
        )
        // Reads the fontType key written by the language-0 branch when a font is applied.
        data.forEach {
            it.isSelect = it.type == appCtx.getPrefString("fontType", "type_system")
        }
    }

    /**
     * Spanish font list with two downloadable fonts besides the system entry.
     */
    private fun initSpainData(data: ArrayList<FontBean>) {
        data.add(
            FontBean(
                "type_system", "system", getString(R.string.tv_font_type_system),
                status = FontBean.TYPE_DOWNLOADED, isSelect = false
            )
        )
        data.add(
            FontBean(
                "type_cambria", "Cambria.ttf", getString(R.string.tv_font_type_cambria),
                status = if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "Cambria.ttf")) FontBean.TYPE_DOWNLOADED else FontBean.TYPE_UN_DOWNLOAD,
                isSelect = false
            )
        )
        data.add(
            FontBean(
                "type_courier_prime", "Courier-Prime.ttf", getString(R.string.tv_font_type_type_courier_prime),
                status = if (FileUtils.exist(FileUtils.getCachePath() + File.separator + "Courier-Prime.ttf")) FontBean.TYPE_DOWNLOADED else FontBean.TYPE_UN_DOWNLOAD,
                isSelect = false
            )
        )
        // Reads the fontTypeSpain key written by the language-2 branch when a font is applied.
        data.forEach {
            it.isSelect = it.type == appCtx.getPrefString("fontTypeSpain", "type_system")
        }
    }

    /**
     * Declared inner so it can call requireContext(), which throws if the fragment is not
     * attached; initView creates it while attached.
     */
    inner class DownloadAdapter :
        BaseRecyclerAdapter<FontBean, SdkNovelLayoutDownloadFontBinding>(requireContext()) {

        override fun getViewBinding(parent: ViewGroup): SdkNovelLayoutDownloadFontBinding {
            return SdkNovelLayoutDownloadFontBinding.inflate(inflater, parent, false)
        }

        /**
         * Redraws a row from its FontBean. Theme colours and icons are read again on every bind,
         * so notifyDataSetChanged also picks up a dark or light switch.
         */
        override fun convert(
            holder: ItemViewHolder,
            binding: SdkNovelLayoutDownloadFontBinding,
            item: FontBean,
            payloads: MutableList<Any>,
        ) = with(binding) {
            val textMenuCol = ReadBookConfig.textMenuColor
            tvChapterName.setTextColor(textMenuCol)
            tvChapterName.text = item.fontName
            if (ReadBookConfig.isDark) {
                ivLoading.setImageResource(R.drawable.sdk_novel_read_refresh_night)
                ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel_night)
            } else {
                ivLoading.setImageResource(R.drawable.sdk_novel_read_refresh)
                ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel)
            }
            // Only the downloading state starts the rotate animation; the downloaded and failed
            // states clear it and hide the icon.
            when (item.status) {
                //未下载
                FontBean.TYPE_UN_DOWNLOAD -> binding.ivLoading.visibility = View.GONE
                //下载中
                FontBean.TYPE_DOWNLOADING -> {
                    binding.ivLoading.visibility = View.VISIBLE
                    binding.ivLoading.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.anim_rotate_download
                        )
                    )
                }
                //下载完成、下载失败
                FontBean.TYPE_DOWNLOADED,
                FontBean.TYPE_DOWNLOAD_FAIL -> {
                    binding.ivLoading.clearAnimation()
                    binding.ivLoading.visibility = View.GONE
                }
            }
            // INVISIBLE rather than GONE keeps the checkmark's space, so rows do not shift when
            // the selection moves.
            binding.ivChecked.visibility =
                if (!item.isSelect) View.INVISIBLE else View.VISIBLE
        }

        /**
         * Registers nothing; row taps reach the handler set through setOnItemClickListener in
         * initView.
         */
        override fun registerListener(
            holder: ItemViewHolder,
            binding: SdkNovelLayoutDownloadFontBinding,
        ) {
        }
    }
}
