package cn.dalletia.read.sdk.data.enties

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity(tableName = "book_chapter_contents")
@Parcelize
data class ChapterContent(
        @PrimaryKey
        var chapterUrl: String = "",    // 章节地址
        var bookName: String = "",      // 书籍名称
        var chapterName: String = "",// 章节名称
        var content: String = "",       // 章节内容
        var bookUrl: String = "",       // 书籍地址
        var index: Int = 0              // 章节序号
): Parcelable {
    /**
     * Equality and hashing use chapterUrl alone, the primary key, so copies with different content
     * still compare equal.
     */
    override fun hashCode(): Int {
        return chapterUrl.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if(other is ChapterContent){
            other.chapterUrl == chapterUrl
        } else {
            false
        }
    }
}
