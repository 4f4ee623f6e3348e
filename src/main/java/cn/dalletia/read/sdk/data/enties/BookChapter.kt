package cn.dalletia.read.sdk.data.enties

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * url alone is the primary key, so inserting a chapter whose url is already stored replaces that
 * row, even when bookUrl differs.
 */
@Entity(tableName = "book_chapters")
@Parcelize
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
        var isDownload: Boolean = false // 章节内容是否已下载到db
):Parcelable{
    /**
     * Equality and hashing use url only, matching the key. Two chapters with the same url are
     * equal even if other fields differ.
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
