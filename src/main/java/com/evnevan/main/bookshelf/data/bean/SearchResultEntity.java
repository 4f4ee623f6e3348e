/*
 * A read-only search result for one book: an id, name, pen name, cover, description, keyword, a
 * finish flag kept as text and its chapters, each holding only a name. With no setters, values
 * arrive by reflection, and any missing field, chapterList included, stays null.
 */
package com.evnevan.main.bookshelf.data.bean;

import java.util.List;

public class SearchResultEntity {
    private String id;
    private String name;
    private String penName;
    private String cover;
    private String description;
    private String keyword;
    /**
     * This flag is a String, so compare its text rather than treating it as a boolean.
     */
    private String isFinish;
    private List<ChapterListBean> chapterList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPenName() {
        return penName;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public List<ChapterListBean> getChapterList() {
        return chapterList;
    }

    public static class ChapterListBean {
        private String cname;

        public String getCname() {
            return cname;
        }
    }
}
