/*
 * String keys for intent extras; every value is spelled exactly like its constant name.
 */
package cn.dalletia.read.sdk.constant

object IntentExtraTag {
    /**
     * 添加至书架
     */
    const val  READ_BOOK_INTENT_IS_ADD_SHELF = "READ_BOOK_INTENT_IS_ADD_SHELF"

    /**
     * 书籍类型
     */
    const val  READ_BOOK_INTENT_TYPE = "READ_BOOK_INTENT_TYPE"

    const val  READ_BOOK_URL = "READ_BOOK_URL"

    const val  READ_BOOK_CHAPTER_ID = "READ_BOOK_CHAPTER_ID"
}
