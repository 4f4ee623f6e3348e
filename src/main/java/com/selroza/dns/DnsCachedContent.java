/*
 * Holds one domain's HTTPDNS result exactly as it was at construction: the candidate IPs, the
 * speed list, the chosen target IP and its speed, an invalid count and a strategy string. Every
 * field is final and there are no setters. However, both lists are kept and returned as the same
 * objects that were passed in, so a caller that changes a list also changes this cache entry.
 */
package com.selroza.dns;

import java.util.ArrayList;

/** One domain's HTTPDNS result: the probed IPs with their speeds, and the IP chosen. */
public class DnsCachedContent {
    private final String mDomain;
    private final ArrayList<String> mIPAddressList;
    private final ArrayList<Integer> mSpeedTestList;
    private final String mTargetIpAddress;
    private final int mTargetSpeedTest;
    /**
     * Passed through unchanged; nothing in this class updates it.
     */
    private final int mInvalidTimes;
    private final String mSeparateStragy;

    public DnsCachedContent(String domain, ArrayList<String> ipAddressList, ArrayList<Integer> speedTestList,
                            String targetIpAddress, int targetSpeedTest, int invalidTimes, String separateStragy) {
        mDomain = domain;
        mIPAddressList = ipAddressList;
        mSpeedTestList = speedTestList;
        mTargetIpAddress = targetIpAddress;
        mTargetSpeedTest = targetSpeedTest;
        mInvalidTimes = invalidTimes;
        mSeparateStragy = separateStragy;
    }

    public String getDomain() {
        return mDomain;
    }

    public ArrayList<String> getIPAddressList() {
        return mIPAddressList;
    }

    public ArrayList<Integer> getSpeedTestList() {
        return mSpeedTestList;
    }

    public String getTargetIpAddress() {
        return mTargetIpAddress;
    }

    public int getTargetSpeedTest() {
        return mTargetSpeedTest;
    }

    public int getInvalidTimes() {
        return mInvalidTimes;
    }

    public String getSeparateStragy() {
        return mSeparateStragy;
    }
}
