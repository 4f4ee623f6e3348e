/*
 * Carries a day, a description and a duration in seconds as immutable values.
 */
package com.evnevan.main.mine.advanced.dtos

data class HintTextResponseDto(
        val day: Int,
        val desc: String,
        val durationSecond: Int,
)
