/*
 * Exposes the SDK as a single Kotlin object whose methods forward one-to-one to a lazily created
 * ReadNovel, so callers never construct it themselves. The ReadNovel is built on first access
 * through any method or the instance accessors, and init passes the config to that same object.
 * Only getLocalImportBooks bypasses it and reads the database directly.
 */
package cn.dalletia.read.sdk

import android.app.Activity

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity

import cn.dalletia.read.sdk.callback.LocalImportCallback
import cn.dalletia.read.sdk.constant.Language
import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.widget.ReadNovelPreLoadCallBack

object ReadNovelSdk {

    /**
     * by lazy uses the default synchronized mode, so concurrent first calls still share one
     * instance.
     */
    private val impl:ReadNovel by lazy {
        ReadNovel()
    }

    fun init(config: ReadNovelConfig){
        impl.init(config)
    }

    fun getInstance():ReadNovel=impl

    /**
     * Without this name the property getter would compile to getInstance(), clashing with the
     * function above on the JVM, so Java callers use instance() instead.
     */
    @get:JvmName("instance")
    val instance: ReadNovel get() = impl

    fun openTransCodeBook(activity: Activity,bookUrl:String){
        impl.openTransCodeBook(activity,bookUrl)
    }

    /**
     * Language defaults to 0, the same value the two-argument openBook passes.
     */
    fun openLocalImportBook(activity: Activity, bookUrl:String,@Language language:Int=0){
        impl.openLocalImportBook(activity,bookUrl,language)
    }

    fun openBook(activity: Activity,bookId: String){
        impl.openBook(activity,bookId,0)
    }

    fun openBook(activity: Activity,bookId: String,@Language language:Int){
        impl.openBook(activity,bookId,language)
    }

    fun openBook(activity: Activity, bookId: String, chapterId:String, @Language language:Int){
        impl.openBook(activity,bookId,chapterId,language)
    }
    fun openBook(activity: Activity, bookId: String, chapterId:String, @Language language:Int,isAddShelf:Boolean){
        impl.openBook(activity,bookId,chapterId,language,isAddShelf)
    }

    fun openBook(activity: Activity,bookId: String,@Language language:Int,isAddShelf:Boolean){
        impl.openBook(activity,bookId,language,isAddShelf)
    }

    fun proLoadTransCodeBook(url:String,callBack: ReadNovelPreLoadCallBack?){
        impl.proLoadTransCodeBook(url,callBack)
    }

    fun getBookCatalogByBookUrlOrId(urlOrId:String):List<BookChapter>{
        return impl.getBookCatalogByBookUrlOrId(urlOrId)
    }

    fun addShelfSuccess(){
        impl.addShelfSuccess()
    }

    fun deleteTransCodeBook(url:String){
        impl.deleteTransCodeBook(url)
    }

    fun loadRewardAd(){
        impl.loadRewardAd()
    }

    fun loadInterAd(){
        impl.loadInterAd()
    }

    /**
     * Returns the launcher that openImport later takes, and callback may be left null.
     */
    fun registerImport(activity: FragmentActivity,callback: LocalImportCallback?=null):ActivityResultLauncher<Array<String>>?{
        return impl.registerImport(activity,callback)
    }

    fun openImport(launcher: ActivityResultLauncher<Array<String>>?){
        impl.openImport(launcher)
    }

    /**
     * Queries books stored under the "local_import" key straight from appDb rather than through
     * impl.
     */
    fun getLocalImportBooks(): List<Book> {
        return appDb.bookDao.getBooks("local_import")
    }
}
