/*
 * Holds a single gold coin amount as a string, with a plain getter and setter.
 */
package cn.dalletia.read.sdk.model;

public class CoinRechargeSucBean {

    private String goldCoin;

    public String getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(String goldCoin) {
        this.goldCoin = goldCoin;
    }
}
