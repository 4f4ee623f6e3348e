/*
 * A parsed purchase result: an int status, the gold ingot amount and the remaining ingot balance,
 * each 0 when missing.
 */
package com.evnevan.main.mine.data.bean;

public class PurchaseStatus {
    private int status;
    private int goldIngotNum;
    private int balanceGoldIngot;

    public int getStatus() {
        return status;
    }

    public int getGoldIngotNum() {
        return goldIngotNum;
    }

    public int getBalanceGoldIngot() {
        return balanceGoldIngot;
    }
}
