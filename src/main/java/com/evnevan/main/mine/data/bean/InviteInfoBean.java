/*
 * Parsed invitation details. The share page URL, invite code, invite count and total ad-free days
 * are strings, and isWriteCode and the free book count are ints. Missing strings stay null and
 * missing ints stay 0.
 */
package com.evnevan.main.mine.data.bean;

public class InviteInfoBean {
    private String sharePageUrl;
    private String invitedCode;
    private String inviteNumber;
    private String totalFreeAdDays;
    private int isWriteCode;
    private int freeBookNum;

    public String getSharePageUrl() {
        return sharePageUrl;
    }

    public String getInvitedCode() {
        return invitedCode;
    }

    public String getInviteNumber() {
        return inviteNumber;
    }

    public String getTotalFreeAdDays() {
        return totalFreeAdDays;
    }

    public int getIsWriteCode() {
        return isWriteCode;
    }

    public int getFreeBookNum() {
        return freeBookNum;
    }
}
