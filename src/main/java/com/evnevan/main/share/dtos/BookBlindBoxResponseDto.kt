/*
 * One page of blind-box books, with a total count the screen can use for paging.
 */
package com.evnevan.main.share.dtos

data class BookBlindBoxResponseDto(
        val list: MutableList<BookBlindBoxItemDto>, val total: Int
)
