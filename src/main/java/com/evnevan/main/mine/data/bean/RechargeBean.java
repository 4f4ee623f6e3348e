/*
 * One recharge option: a string id, a price held as a double, and the number of gold ingots it
 * gives.
 */
package com.evnevan.main.mine.data.bean;

public class RechargeBean {
    private String id;
    private double price;
    private int goldIngot;

    public String getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public int getGoldIngot() {
        return goldIngot;
    }
}
