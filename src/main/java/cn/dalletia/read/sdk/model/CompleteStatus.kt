/*
 * Lists outcomes of book and chapter loading, each pairing a success flag with a string resource
 * for its message. Only SUCCESS carries true, so callers can test the flag instead of matching a
 * constant.
 */
package cn.dalletia.read.sdk.model

import cn.dalletia.read.sdk.R

enum class CompleteStatus(val success: Boolean, val msgRes: Int) {
    SUCCESS(true, R.string.sdk_novel_success),

    /**
     * Every entry from here on is a failure and differs only by its message resource.
     */
    BOOK_BOOK_ID_IS_EMPTY(
        false,
        R.string.sdk_novel_book_id_is_empty
    ),
    INTENT_BOOK_URL_IS_EMPTY(
        false,
        R.string.sdk_novel_intent_book_url_is_empty
    ),
    CHAPTER_LIST_LOAD_RESULT_IS_EMPTY(
        false,
        R.string.sdk_novel_chapter_list_load_result_is_empty
    ),
    CHAPTER_LIST_LOAD_FAILED(
        false,
        R.string.sdk_novel_chapter_list_load_failed
    ),
    CHAPTER_NOT_EXITS(
        false,
        R.string.sdk_novel_chapter_not_exits
    ),

    CHAPTER_LOAD_RESULT_IS_EMPTY(
        false,
        R.string.sdk_novel_chapter_load_result_is_empty
    ),
    CHAPTER_LOAD_FAILED(
        false,
        R.string.sdk_novel_chapter_load_failed
    ),

    CHAPTER_PRELOAD_FAILED(
        false,
        R.string.sdk_novel_chapter_preload_failed
    ),

    CHAPTER_PROVIDER_ERROR(
        false,
        R.string.sdk_novel_chapter_provider_error
    )
}
