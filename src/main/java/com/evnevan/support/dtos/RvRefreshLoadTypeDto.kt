/*
 * Pairs a payload of any type with an integer load-type code.
 */
package com.evnevan.support.dtos

data class RvRefreshLoadTypeDto<T>(
    val type: Int,
    val data: T
)
