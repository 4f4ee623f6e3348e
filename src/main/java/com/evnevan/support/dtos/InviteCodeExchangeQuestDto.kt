package com.evnevan.support.dtos

/**
 * 奖励兑换
 */
data class InviteCodeExchangeQuestDto(
    val data: String
)
