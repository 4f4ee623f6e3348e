/*
 * A parsed account summary: the balance, total and today's gold coins, a description, and a list
 * of entries, each with an int type, a number, a source or use text and a creation time kept as a
 * string. With no setters, fields arrive by reflection; ints default to 0 and the list is null
 * when absent.
 */
package com.evnevan.main.mine.data.bean;

import java.util.List;

public class AccountInfoBean {
    private int balance;
    private int goldCoinsCumulative;
    private int todayCountGoldCoins;
    private String desc;
    private List<AccountListBean> accountList;

    public int getBalance() {
        return balance;
    }

    public int getGoldCoinsCumulative() {
        return goldCoinsCumulative;
    }

    public int getTodayCountGoldCoins() {
        return todayCountGoldCoins;
    }

    public String getDesc() {
        return desc;
    }

    public List<AccountListBean> getAccountList() {
        return accountList;
    }

    public static class AccountListBean {
        private int type;
        private int number;
        private String sourceUse;
        private String createTime;

        public int getType() {
            return type;
        }

        public int getNumber() {
            return number;
        }

        public String getSourceUse() {
            return sourceUse;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
