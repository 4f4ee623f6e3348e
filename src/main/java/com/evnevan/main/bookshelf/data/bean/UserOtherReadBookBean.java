/*
 * A parsed list of books, each with an int id, name, pen name, description, cover and keyword.
 * With no setters, values arrive by reflection, and the list is null when the response lacks it.
 */
package com.evnevan.main.bookshelf.data.bean;

import java.util.List;

public class UserOtherReadBookBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * An int here, whereas SearchResultEntity keeps its id as a String.
         */
        private int id;
        private String name;
        private String penName;
        private String description;
        private String cover;
        private String keyword;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPenName() {
            return penName;
        }

        public String getDescription() {
            return description;
        }

        public String getCover() {
            return cover;
        }

        public String getKeyword() {
            return keyword;
        }
    }
}
