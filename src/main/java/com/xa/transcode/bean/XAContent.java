/*
 * Carries one chapter's text together with its book and chapter names, chapter URL, a catalog
 * reference, previous/next/catalog navigation links and a shelf flag. The navi field starts as an
 * empty XAContentNavi, so getNavi returns a non-null object unless null is passed in.
 */
package com.xa.transcode.bean;

public class XAContent {
    private String bookName;
    private String content;
    private String chapterName;
    private String chapterUrl;
    private XACatalog XACatalog;
    private XAContentNavi navi = new XAContentNavi();
    private boolean isAddToShelf;

    public XAContent() {
    }

    public String getBookName() {
        return bookName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public String getContent() {
        return content;
    }

    public XAContentNavi getNavi() {
        return navi;
    }

    public XACatalog getXACatalog() {
        return XACatalog;
    }

    public boolean isAddToShelf() {
        return isAddToShelf;
    }

    public void setAddToShelf(boolean addToShelf) {
        isAddToShelf = addToShelf;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNavi(XAContentNavi navi) {
        this.navi = navi;
    }

    public void setXACatalog(XACatalog XACatalog) {
        this.XACatalog = XACatalog;
    }

    @Override
    public String toString() {
        // Leaves out chapterUrl and isAddToShelf, prints the full content text, and shows an unset
        // catalog or navi as the word null.
        return "Content{" +
                "bookName='" + bookName + '\'' +
                ", content='" + content + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", catalog=" + XACatalog +
                ", navi=" + navi +
                '}';
    }

    public XAContent(String content, XACatalog XACatalog) {
        this.content = content;
        this.XACatalog = XACatalog;
    }

    /**
     * Replaces the default navi with the argument, so passing null here makes getNavi return null;
     * the other two constructors keep the empty default.
     */
    public XAContent(String content, XAContentNavi navi) {
        this.content = content;
        this.navi = navi;
    }
}
