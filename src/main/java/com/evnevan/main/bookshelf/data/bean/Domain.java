/*
 * Pairs a URL with an integer weight; both are fixed at construction.
 */
package com.evnevan.main.bookshelf.data.bean;

public class Domain {
    private String url;
    private int weight;

    public Domain(String url, int weight) {
        this.url = url;
        this.weight = weight;
    }

    public String getUrl() {
        return url;
    }

    public int getWeight() {
        return weight;
    }
}
