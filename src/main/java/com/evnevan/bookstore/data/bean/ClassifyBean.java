/*
 * Read-only holder for one category record: a numeric id, a name, a channel kept as a plain
 * string, and a cover string.
 */
package com.evnevan.bookstore.data.bean;

public class ClassifyBean {
    private int id;
    private String name;
    private String channel;
    private String categoryCover;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getChannel() {
        return channel;
    }

    public String getCategoryCover() {
        return categoryCover;
    }
}
