package com.evnevan.support.event

import cn.dalletia.read.sdk.data.enties.Book

/**
 * Description 正版书籍加入书架
 *
 */
data class GenuineBookJoinShelfEvent(val book: Book)
