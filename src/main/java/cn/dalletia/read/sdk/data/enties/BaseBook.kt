/*
 * Common contract for book records; word count is stored as text.
 */
package cn.dalletia.read.sdk.data.enties

interface BaseBook {
    var name: String
    var author: String
    var bookUrl: String
    var wordCount: String
}
