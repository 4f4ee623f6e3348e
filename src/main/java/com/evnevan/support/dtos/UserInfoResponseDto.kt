/*
 * User record holding identifiers, both invite codes, profile fields and string timestamps.
 * Avatar, nickname and sources stay untyped.
 */
package com.evnevan.support.dtos

data class UserInfoResponseDto(
    val age: Int,
    val appId: Int,
    val avatar: Any,
    val createtime: String,
    val id: Int,
    val inviteCode: String,
    val machine: String,
    val myInviteCode: String,
    val nickname: Any,
    val sex: Int,
    val sources: Any,
    val status: Int,
    val updatetime: String,
    val userId: String,
    val username: String
)
