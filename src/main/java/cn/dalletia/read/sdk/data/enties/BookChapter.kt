/*
 * Room entity for one chapter row, keyed by its url, that can also be passed through an Android
 * Parcel. Writing puts all twelve fields into one list in constructor order. CREATOR reads that
 * list back and rebuilds the chapter by position, so any new field must be added to both sides at
 * the same position. Equality and hashing use only url, matching the table key.
 */
package cn.dalletia.read.sdk.data.enties

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "book_chapters")
data class BookChapter(
        @PrimaryKey
        var url: String = "",       // 章节地址
        var title: String = "",     // 章节名称
        var isVolume: Boolean = false,    // 是否为卷名
        var bookUrl: String = "",   // 书籍地址
        var index: Int = 0,          // 章节序号
        var isVip: Boolean = false, // 是否VIP
        var isPay: Boolean = false, // 是否已购买
        var start: Long? = null,     // 章节起始位置
        var end: Long? = null,       // 章节结束位置
        var isRead: Boolean = false,
        var isDownload: Boolean = false, // 章节内容是否已下载到db
        var isLocal: Boolean = false
):Parcelable{

    override fun describeContents() = 0
    /**
     * The fields are written as a single untyped list. createFromParcel casts each element by its
     * position, so this order must match the constructor order exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeList(listOf(url, title, isVolume, bookUrl, index, isVip, isPay, start, end, isRead, isDownload, isLocal))
    companion object CREATOR : Parcelable.Creator<BookChapter> {
        override fun createFromParcel(source: Parcel) = source.readArrayList(BookChapter::class.java.classLoader)!!.let {
            BookChapter(it[0] as String, it[1] as String, it[2] as Boolean, it[3] as String, it[4] as Int, it[5] as Boolean, it[6] as Boolean, it[7] as Long?, it[8] as Long?, it[9] as Boolean, it[10] as Boolean, it[11] as Boolean)
        }
        override fun newArray(size: Int) = arrayOfNulls<BookChapter>(size)
    }
    /**
     * Only url takes part in equality, so two chapters with the same url but different index or
     * flags count as equal and collapse into one entry in sets or maps.
     */
    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if(other is BookChapter){
            other.url == url
        }else{
            false
        }
    }
}
