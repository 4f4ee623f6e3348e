/*
 * Sets up the reader SDK when constructed and then answers it in both directions. The SDK calls
 * onEvent for reader actions and reads the overridden properties for ad, listen and shelf
 * behaviour. EventBus login and logout events push the session token into the SDK. Reader actions
 * route to app screens, the local shelf repository, the greenDAO read-history table or tracking.
 * The constructor initialises the SDK before registering this object as its listener.
 */
package com.evnevan.global

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import cn.dalletia.read.sdk.ReadNovelCallBack
import cn.dalletia.read.sdk.ReadNovelConfig
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.callback.*
import cn.dalletia.read.sdk.config.UiDynamicConfig
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.model.ListenableHint
import cn.dalletia.read.sdk.tts.TtsType
import cn.dalletia.read.sdk.ui.ReadBookManager
import com.blankj.utilcode.util.RegexUtils
import com.brisafen.support.InformationAdAbController
import com.brisafen.support.net.RetrofitApi
import com.brisafen.support.track.TrackHelper
import com.brisafen.support.utils.MachineManager
import com.evnevan.R
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity
import com.evnevan.bookstore.data.local.LocalBookRepository
import com.evnevan.main.bookshelf.data.bean.ReadHistoryEntity
import com.evnevan.main.bookshelf.data.bean.ReadHistoryEntityDao
import com.evnevan.main.bookshelf.search.SearchActivity
import com.evnevan.main.mine.recharge.IngotsRechargeActivity
import com.evnevan.main.mine.txtreplace.AddTxtReplaceActivity
import com.evnevan.support.config.AdConfig
import com.evnevan.support.control.AdController
import com.evnevan.support.event.LoginSuccessEvent
import com.evnevan.support.event.LogoutEvent
import com.evnevan.support.event.UpdateBookShelfListEvent
import com.evnevan.support.manager.DataCacheManager
import com.evnevan.support.manager.UserManager
import com.evnevan.support.widget.dialog.EarnMoneyDialog
import okhttp3.Interceptor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** The app's side of the reader SDK: its config and the answers to the reader's events. */
class ReaderHost(private val app: Application) : ReadNovelCallBack {

    init {
        // isDebug is true only when FLAG_DEBUGGABLE is set in the app's flags. The session starts
        // with the token read now, and later changes arrive through onLogin and onLogout.
        ReadNovelSdk.init(ReadNovelConfig(app.packageName, UserManager.getInstance().token, MachineManager.instance().getMachine(app),
            false, false, RetrofitApi.BASE_URL, UiDynamicConfig(forceShowDownload = true), isDebug = (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0))
        ReadNovelSdk.getInstance().registerListener(this)
        // Without this registration the two @Subscribe handlers would never be called.
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onLogin(e: LoginSuccessEvent) = ReadNovelSdk.getInstance().setSeesion(UserManager.getInstance().token ?: "")

    @Subscribe
    fun onLogout(e: LogoutEvent) = ReadNovelSdk.getInstance().setSeesion("")

    override fun onEvent(event: ReadEvent) {
        // For a login request, onLogin is called directly when checkLogin returns true, so the SDK
        // gets the token without waiting for a LoginSuccessEvent. Switch-source searches by the
        // current reader book's name, or by an empty string when there is no book. Event types not
        // listed are ignored.
        when (event) {
            is ReadLoginEvent -> if (UserManager.getInstance().checkLogin(event.activity)) onLogin(LoginSuccessEvent())
            is ReadRechargeEvent -> IngotsRechargeActivity.start(event.activity, false)
            is ReadAddShelfEvent -> {
                addToShelf(event.book)
                // Confirmation goes out only after addToShelf returns, so the local shelf write
                // comes first.
                ReadNovelSdk.getInstance().addShelfSuccess()
            }
            is ReadSaveRecordEvent -> saveRecord(event.book)
            is ReadTrackEvent -> TrackHelper.track(app, event.eventId, event.params ?: emptyMap())
            is RewardAdComplete -> AdRewardHelper.reportReward()
            is ReadEarnRewardsEvent -> EarnMoneyDialog(event.activity).show()
            is AddReplaceContentEvent -> AddTxtReplaceActivity.startActivity(event.mActivity, false, event.originContent)
            is ReadSwitchSourceEvent -> SearchActivity.start(event.activity, ReadBookManager.book?.name ?: "", "huanyuan")
        }
    }

    /**
     * Book type follows the book's origin. Local books get type 2 and keep path and origin. A
     * bookUrl that RegexUtils accepts as a URL gets type 0 and becomes the catalog URL. Anything
     * else gets type 1, with bookUrl taken as the id and the cover taken from the reader. For
     * example, a non-local bookUrl "12345" gives bookType 1 and bookId "12345".
     */
    fun addToShelf(book: Book) {
        val entity = TransCodeBookShelfEntity().apply {
            bookName = book.name
            chapterName = book.durChapterTitle ?: ""
            when {
                book.isLocalBook() -> { bookType = 2; localPath = book.bookUrl; localType = book.origin }
                RegexUtils.isURL(book.bookUrl) -> { bookType = 0; catalogUrl = book.bookUrl }
                else -> { bookType = 1; bookId = book.bookUrl; coverUrl = ReadBookManager.bookCover }
            }
        }
        LocalBookRepository().addToShelf(entity, null)
        // Posted after the write so shelf screens reload with the new entry.
        EventBus.getDefault().post(UpdateBookShelfListEvent())
    }

    /**
     * Keeps one history row per bookUrl. A found row keeps its id, so insertOrReplace overwrites
     * it, and a new entity with a null id gets an autoincremented one. unique() returns null when
     * nothing matches and throws if several rows share the bookId, which BOOK_ID does not prevent.
     */
    private fun saveRecord(book: Book) {
        LocalBookRepository().updateTime(book)
        val dao = DataCacheManager.getInstance().daoSession.readHistoryEntityDao
        val entity = dao.queryBuilder().where(ReadHistoryEntityDao.Properties.BookId.eq(book.bookUrl)).unique()
            ?: ReadHistoryEntity().apply { bookId = book.bookUrl }
        entity.lastReadTime = System.currentTimeMillis()
        dao.insertOrReplace(entity)
    }

    override val interceptors: Iterable<Interceptor>? get() = null
    // The reader's bottom banner (and its feed-ad pages) also need the A/B switch qyb_ad_banner_open.
    override val isLoadBannerAd: Boolean get() = AdConfig.isCanLoadAd() && InformationAdAbController.getInstance().isShowBannerAd
    /**
     * Reward ads need only the global ad switch, unlike banner ads, which also need the A/B
     * switch.
     */
    override val isLoadRewardAd: Boolean get() = AdConfig.isCanLoadAd()
    override val rewardAdDailyMaxNum: Int? get() = null
    override val isRewardAdNeedPreload: Boolean get() = false
    override val listenableHint: ListenableHint? get() = null
    override val btnFreeText: String? get() = app.getString(R.string.shell_earn_money)
    // The A/B feed-ad time is in seconds; the reader counts the ad page's stay in milliseconds.
    override val informationStayDuration: Int? get() = InformationAdAbController.getInstance().informationAdStayTime * 1000
    override val ttsType: TtsType? get() = null
    override fun listenable() = true
    override fun showCustomDownloadChapterDialog(activity: Activity, bookUrl: String, chapterIndex: Int, isDark: Boolean) = false
    override fun isShowListenBtn() = AdController.getInstance().isShowListenBook
    override fun isShowHomeFreeAdFloating() = false
    /**
     * The SDK asks this per bookUrl; each call creates a new repository, as addToShelf and
     * saveRecord do.
     */
    override fun isAddShelf(bookUrl: String) = LocalBookRepository().getBookShelfState(bookUrl)
}
