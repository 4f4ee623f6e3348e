package com.evnevan.support.event

/**
 * 被邀请人绑定成功
 *
 */
class InviteesBindSuccessEvent
