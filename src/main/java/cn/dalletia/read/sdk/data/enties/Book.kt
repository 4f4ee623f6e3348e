package cn.dalletia.read.sdk.data.enties

import androidx.room.Entity
import androidx.room.PrimaryKey
import cn.dalletia.read.sdk.constant.BookType

@Entity(tableName = "books")
data class Book(
    @PrimaryKey
    override var bookUrl: String = "",
    override var name: String = "",
    override var author: String = "",
    override var wordCount: String = "",
    var origin: String = "",
    var originName: String = "",
    var latestChapterTitle: String? = null,
    var totalChapterNum: Int = 0,
    var durChapterIndex: Int = 0,
    var durChapterPos: Int = 0,
    var durChapterTitle: String? = null,
    var durChapterTime: Long = System.currentTimeMillis(),
    var lastCheckCount: Int = 0,
    var lastCheckTime: Long = System.currentTimeMillis(),
    var pageAnimType: Int? = null,
) : BaseBook {
    fun isLocalBook() = origin == BookType.local || origin == BookType.local_import

    val isLocalPdf get() = isLocalBook() && bookUrl.endsWith(".pdf", true)

    fun getPageAnim(): Int? = pageAnimType
}
