/*
 * Declares the operations the SDK implementation must offer: setting the config and session,
 * opening books by id, chapter, transcode URL or local import, preloading, cataloguing and
 * deleting transcoded books, loading ads, importing local files, and managing replace-content
 * rules. registerImport hands back a launcher that openImport then takes.
 */
package cn.dalletia.read.sdk

import android.app.Activity

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity

import cn.dalletia.read.sdk.callback.LocalImportCallback
import cn.dalletia.read.sdk.constant.Language
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.data.enties.ReplaceContentEntity
import cn.dalletia.read.sdk.widget.ReadNovelPreLoadCallBack

interface ReadNovelImp {
    fun init(config: ReadNovelConfig)
    /**
     * Takes a non-null session, while ReadNovelConfig.session itself is nullable.
     */
    fun setSeesion(session: String)
    /**
     * 提供图片加载(非必须)
     */
    fun withBookCover(bookCover:String?):ReadNovelImp
    fun registerListener(listener: ReadNovelCallBack)
    /**
     * 翻译书籍
     */
    fun openTransCodeBook(activity: Activity,bookUrl:String)

    fun openLocalImportBook(activity: Activity,bookUrl: String,@Language language:Int)
    /**
     * 从书架进入
     */
    fun openBook(activity: Activity,booId: String,@Language language:Int)
    /**
     * The four openBook overloads differ only in whether they take a chapter id and an isAddShelf
     * flag.
     */
    fun openBook(activity: Activity,booId: String,@Language language:Int,isAddShelf:Boolean)
    fun openBook(activity: Activity, booId: String, chapterId: String, @Language language:Int)
    fun openBook(activity: Activity, booId: String, chapterId: String,@Language language:Int,isAddShelf:Boolean)

    /**
     * 预加载
     */
    fun proLoadTransCodeBook(url: String, callBack: ReadNovelPreLoadCallBack?)
    /**
     * 获取目录
     */
    fun getBookCatalogByBookUrlOrId(urlOrId:String):List<BookChapter>
    /**
     * 加入书架
     */
    fun addShelfSuccess()

    /**
     * 删除书籍
     */
    fun deleteTransCodeBook(url: String)

    /**
     * 加载激励广告
     */
    fun loadRewardAd()
    /**
     * 加载插屏广告
     */
    fun loadInterAd()

    /**
     * 注册本地书导入
     */
    fun registerImport(activity: FragmentActivity, callback: LocalImportCallback?):ActivityResultLauncher<Array<String>>?

    fun openImport(launcher: ActivityResultLauncher<Array<String>>?)

    fun config():ReadNovelConfig

    fun queryAllReplaceContent():List<ReplaceContentEntity>

    /**
     * Each of the three rule-editing methods returns a Boolean outcome.
     */
    fun addReplaceContent(originContent:String, replaceContent:String):Boolean

    fun deleteByOriginalContent(originalContent:String):Boolean

    /**
     * Takes the new original text and its replacement first, and the original text of the rule
     * being changed last.
     */
    fun updateByOriginalContent(newOriginContent:String, replaceContent:String, oldOriginalContent:String):Boolean
}
