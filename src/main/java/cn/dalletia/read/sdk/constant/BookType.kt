/*
 * Two book-type string tags; local holds loc_book, not its own name.
 */
package cn.dalletia.read.sdk.constant

object BookType {
    const val local = "loc_book"
    const val local_import = "local_import"
}
