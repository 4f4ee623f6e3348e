/*
 * Holds one statistics sample, a timestamp and the number of SDK calls counted for it, which
 * StatHelper reads when it builds each accessData JSON entry.
 */
package com.jd.ai.auth.basic;

/**
 * 统计数据
 */

public class SdkInvokeReport {

    /**
     * 时间戳
     */
    public long mtimeStamp;
    /**
     * 调用sdk的总次数
     */
    public Integer mcount;

    public SdkInvokeReport(long timeStamp, Integer count) {
        this.mtimeStamp = timeStamp;
        this.mcount = count;
    }

    public long getMtimeStamp() {
        return mtimeStamp;
    }

    public Integer getMcount() {
        return mcount;
    }
}
