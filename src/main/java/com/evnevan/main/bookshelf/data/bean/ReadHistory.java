/*
 * Holds a list of read-history entries, each with id, name, cover, update time and current chapter
 * as strings. The list and these fields have no setters, so they can arrive only by reflection.
 * bookCaseStatus and selected can be changed afterwards, and selected starts false.
 */
package com.evnevan.main.bookshelf.data.bean;

import java.util.List;

public class ReadHistory {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String cover;
        /**
         * updateTime stays a string; nothing here parses it.
         */
        private String updateTime;
        private String currentReadChapterId;
        private String currentReadChapterName;
        private int bookCaseStatus;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getCurrentReadChapterId() {
            return currentReadChapterId;
        }

        public String getCurrentReadChapterName() {
            return currentReadChapterName;
        }

        public int getBookCaseStatus() {
            return bookCaseStatus;
        }

        public void setBookCaseStatus(int bookCaseStatus) {
            this.bookCaseStatus = bookCaseStatus;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
