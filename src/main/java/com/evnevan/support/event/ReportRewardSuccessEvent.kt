package com.evnevan.support.event

/**
 *  奖励上报成功
 *
 */
class ReportRewardSuccessEvent
