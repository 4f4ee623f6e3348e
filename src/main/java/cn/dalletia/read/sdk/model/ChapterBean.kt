package cn.dalletia.read.sdk.model

/** The catalogue of a licensed book (api/list/chapter); isVip is "Y" for a paid chapter. */
data class ChapterBean(var listChapter: List<ListChapterBean>? = null) {
    data class ListChapterBean(var id: String = "", var cname: String = "", var isVip: String? = null)
}
