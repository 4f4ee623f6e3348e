/*
 * Wraps ListBean, the row model of a shelf list that mixes row kinds. getItemType returns the type
 * set through setType, which a MultiItemEntity adapter uses to pick a row layout. A row records
 * whether it is a local book or a trans-code book, plus display state such as selection, update
 * mark and background choice. It can also hold the TransCodeBookShelfEntity it came from.
 */
package com.evnevan.main.bookshelf.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;

public class BookShelfItem {

    public static class ListBean implements MultiItemEntity {
        private Long id;
        /**
         * Defaults to 0 until setType is called; there is no getType, and getItemType returns this
         * value.
         */
        private int type;
        private String bookId;
        private String name;
        /**
         * penName and percentage have getters only, and isFinish has only a setter, so the first
         * two stay null unless set by reflection.
         */
        private String penName;
        private String cover;
        private String isFinish;
        private String lastUpdateChapterName;
        private String categoryUrl;
        private String percentage;
        private long lastReadTime;
        /**
         * Background index and setBackBg are separate fields; setting one does not change the
         * other.
         */
        private int backBgIndex;
        private boolean setBackBg;
        /**
         * This flag and the entity field are set separately, through setIsTransCodeBook and
         * setTransCodeBook.
         */
        private boolean isTransCodeBook;
        private boolean localBook;
        /**
         * selected and haveUpdate are per-row UI state that start false.
         */
        private boolean selected;
        private boolean haveUpdate;
        private TransCodeBookShelfEntity entity;

        @Override
        public int getItemType() {
            return type;
        }

        /**
         * Boxed Long, so null means no id.
         */
        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPenName() {
            return penName;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setIsFinish(String isFinish) {
            this.isFinish = isFinish;
        }

        public String getLastUpdateChapterName() {
            return lastUpdateChapterName;
        }

        public void setLastUpdateChapterName(String lastUpdateChapterName) {
            this.lastUpdateChapterName = lastUpdateChapterName;
        }

        public String getCategoryUrl() {
            return categoryUrl;
        }

        public void setCategoryUrl(String categoryUrl) {
            this.categoryUrl = categoryUrl;
        }

        public String getPercentage() {
            return percentage;
        }

        public long getLastReadTime() {
            return lastReadTime;
        }

        public void setLastReadTime(long lastReadTime) {
            this.lastReadTime = lastReadTime;
        }

        public int getBackBgIndex() {
            return backBgIndex;
        }

        public void setBackBgIndex(int backBgIndex) {
            this.backBgIndex = backBgIndex;
        }

        public boolean isSetBackBg() {
            return setBackBg;
        }

        public void setSetBackBg(boolean setBackBg) {
            this.setBackBg = setBackBg;
        }

        public boolean isTransCodeBook() {
            return isTransCodeBook;
        }

        public void setIsTransCodeBook(boolean isTransCodeBook) {
            this.isTransCodeBook = isTransCodeBook;
        }

        public boolean isLocalBook() {
            return localBook;
        }

        public void setLocalBook(boolean localBook) {
            this.localBook = localBook;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isHaveUpdate() {
            return haveUpdate;
        }

        public void setHaveUpdate(boolean haveUpdate) {
            this.haveUpdate = haveUpdate;
        }

        public TransCodeBookShelfEntity getEntity() {
            return entity;
        }

        /**
         * Stores only the entity; isTransCodeBook() still returns whatever setIsTransCodeBook last
         * set.
         */
        public void setTransCodeBook(TransCodeBookShelfEntity entity) {
            this.entity = entity;
        }
    }
}
