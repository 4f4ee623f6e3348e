/*
 * Reports a local book import as either the imported book or an error.
 */
package cn.dalletia.read.sdk.callback

import cn.dalletia.read.sdk.data.enties.Book

interface LocalImportCallback {
    fun onSuccess(book: Book)
    fun onFailed(error: String?)
}
