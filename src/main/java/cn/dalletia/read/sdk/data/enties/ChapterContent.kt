/*
 * Room entity for a chapter's downloaded text, keyed by chapterUrl, that can also be passed
 * through a Parcel. The six fields are written as one list and read back by position into the
 * constructor, so that order must match on both sides. Equality and hashing use only chapterUrl,
 * matching the primary key.
 */
package cn.dalletia.read.sdk.data.enties

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "book_chapter_contents")
data class ChapterContent(
        @PrimaryKey
        var chapterUrl: String = "",    // 章节地址
        var bookName: String = "",      // 书籍名称
        var chapterName: String = "",// 章节名称
        var content: String = "",       // 章节内容
        var bookUrl: String = "",       // 书籍地址
        var index: Int = 0              // 章节序号
): Parcelable {
    override fun describeContents() = 0
    /**
     * The list order here must match the positional casts in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeList(listOf(chapterUrl, bookName, chapterName, content, bookUrl, index))
    companion object CREATOR : Parcelable.Creator<ChapterContent> {
        override fun createFromParcel(source: Parcel) = source.readArrayList(ChapterContent::class.java.classLoader)!!.let {
            ChapterContent(it[0] as String, it[1] as String, it[2] as String, it[3] as String, it[4] as String, it[5] as Int)
        }
        override fun newArray(size: Int) = arrayOfNulls<ChapterContent>(size)
    }
    /**
     * Only chapterUrl is compared, so two entries with the same url but different text count as
     * equal.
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
