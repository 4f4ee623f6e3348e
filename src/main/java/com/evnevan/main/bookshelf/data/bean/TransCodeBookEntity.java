/*
 * A named URL with a weight and an int source, ordered so that sorting puts higher weights first.
 */
package com.evnevan.main.bookshelf.data.bean;

public class TransCodeBookEntity implements Comparable<TransCodeBookEntity> {
    private String name;
    private String url;
    private int weight;
    /**
     * Stays 3 unless setSource changes it; weight starts at 0 until setWeight.
     */
    private int source = 3;

    public TransCodeBookEntity(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Higher weight first.
     */
    @Override
    public int compareTo(TransCodeBookEntity entity) {
        // Example: this weight 2 and the other weight 5 gives 3, a positive result, so this entry
        // sorts after the heavier one.
        return entity.weight - weight;
    }
}
