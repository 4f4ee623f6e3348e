/*
 * Holds one book's details inside a wrapper object. Neither class has setters or field-setting
 * constructors, so values can arrive only by reflection, and getBookDetails returns null until
 * they do.
 */
package com.evnevan.main.bookshelf.data.bean;

public class BookDetailInfo {
    private BookDetailsBean bookDetails;

    public BookDetailsBean getBookDetails() {
        return bookDetails;
    }

    public static class BookDetailsBean {
        private String name;
        private String penName;
        private String categoryName;
        /**
         * Finish state is kept as a string, not a boolean.
         */
        private String isFinish;
        /**
         * 0 when never set.
         */
        private int wordCount;
        private String keyword;
        private String description;
        private String cover;

        public String getName() {
            return name;
        }

        public String getPenName() {
            return penName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getIsFinish() {
            return isFinish;
        }

        public int getWordCount() {
            return wordCount;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getDescription() {
            return description;
        }

        public String getCover() {
            return cover;
        }
    }
}
