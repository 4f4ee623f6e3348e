/*
 * Holds a book's name and URL with a use flag, a weight and a source code. Gson maps several JSON
 * keys onto name and url; equality and hashing depend only on url, and natural ordering depends
 * only on weight.
 */
package com.xa.transcode.bean;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class XATransCodeBookEntity implements Comparable<XATransCodeBookEntity>{
    /**
     * Gson reads name from the key name, title or keyword and writes it back as name; url likewise
     * reads from url, href or skipUrl and writes url.
     */
    @SerializedName(value = "name", alternate = {"title", "keyword"})
    private String name;
    @SerializedName(value = "url", alternate = {"href", "skipUrl"})
    private String url;
    private boolean isUse;
    private int weight; //同时搜索源时权值，值越大权值越大
    /**
     * SOURCE has source retention, so the compiler drops it and nothing checks values at run time;
     * setSource takes a plain int.
     */
    private @SOURCE int source = SOURCE.SOURCE_NET;  //数据源

    public XATransCodeBookEntity() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof XATransCodeBookEntity)) return false;
        XATransCodeBookEntity entity = (XATransCodeBookEntity) obj;
        // Two entities with the same url are equal whatever their name, weight or source, and two
        // with null url are equal; hashCode returns the url's hash, or 0, to match.
        return this.url == null ? entity.getUrl() == null : this.url.equals(entity.getUrl());
    }

    public String getName() {
        return name;
    }

    public @SOURCE int getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }

    public boolean isUse() {
        return isUse;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUse(boolean use) {
        isUse = use;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "TransCodeBookShelfEntity{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public int compareTo(XATransCodeBookEntity xaTransCodeBookEntity) {
        // Sorts by descending weight: with this weight 2 and the other 5 the result is 3, so the
        // heavier entry comes first; equal weights give 0 even when urls differ.
        return xaTransCodeBookEntity.getWeight() - getWeight();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SOURCE {
        int SOURCE_PC = 2;
        int SOURCE_JS = 1;
        int SOURCE_NET = 3;
        int SOURCE_SEVER = 4;
    }

    public XATransCodeBookEntity(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
