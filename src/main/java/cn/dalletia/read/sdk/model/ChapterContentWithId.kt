package cn.dalletia.read.sdk.model

data class ChapterContentWithId(var chapterId: String = "", var content: String = "", var bookName: String = "")
