/*
 * Describes one book in search results: its ids and category, cover strings, pen name, finish,
 * share and VIP flags, reading and update progress, counts, description and a list of
 * ChapterListBean entries. Every method only reads or writes one field, with no checks,
 * conversions or derived values.
 */
package com.xa.transcode.bean;

import java.util.List;

public class XASearchResultEntity {

    /**
     * itemType defaults to 0, which equals TYPE_NORMAL_BOOK, so an entity whose itemType was never
     * set reads as that type; TYPE_TRANSCODE_BOOK is 1, and setItemType does not restrict itemType
     * to these two values.
     */
    public static final int TYPE_NORMAL_BOOK = 0;
    public static final int TYPE_TRANSCODE_BOOK = 1;


    /**
     * Null until setChapterList is called; the list is stored and returned by reference, not
     * copied.
     */
    private List<ChapterListBean> chapterList;
    /**
     * bookCaseNumber, bookCaseStatus, playQuantity and wordCount are ints, so 0 and a value never
     * set cannot be told apart.
     */
    private int bookCaseNumber;
    private int bookCaseStatus;
    /**
     * lastUpdateChapterId, chapterId and currentReadChapterId are ints, while the matching chapter
     * names are separate Strings; nothing keeps an id and its name in step, and an unset id reads
     * as 0.
     */
    private int lastUpdateChapterId;
    private int chapterId;
    private int itemType;
    private int categoryId;
    private String channel;
    private String cover;
    /**
     * createDate and updateTime are Strings, so no date parsing or time zone handling happens in
     * this class.
     */
    private String createDate;
    private int currentReadChapterId;
    private String currentReadChapterName;
    /**
     * fcategoryId is a separate int from categoryId; neither is derived from the other or from
     * categoryName.
     */
    private int fcategoryId;
    private String frontCoverM;
    /**
     * The book id is a String, whereas ChapterListBean ids are ints.
     */
    private String id;
    /**
     * isFinish, isShare and isVip are Strings, so their values are compared with equals and are
     * null when unset, unlike the int fields, which read 0.
     */
    private String isFinish;
    private String isShare;
    private String isVip;
    private String keyword;
    private String lastUpdateChapterName;
    private String penName;
    private int playQuantity;
    private String updateTime;
    private int wordCount;
    private String categoryName;
    private String description;
    private String name;
    /**
     * Held as text, so a value is kept exactly as set and must be parsed before any arithmetic.
     */
    private String percentage;
    /**
     * Null until set; nothing here checks that the value is a well-formed URL.
     */
    private String bookChapterUrl;//目录页网址

    public int getBookCaseNumber() {
        return bookCaseNumber;
    }

    public int getBookCaseStatus() {
        return bookCaseStatus;
    }

    public String getBookChapterUrl() {
        return bookChapterUrl;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getChannel() {
        return channel;
    }

    public int getChapterId() {
        return chapterId;
    }

    public List<ChapterListBean> getChapterList() {
        return chapterList;
    }

    public String getCover() {
        return cover;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getCurrentReadChapterId() {
        return currentReadChapterId;
    }

    public String getCurrentReadChapterName() {
        return currentReadChapterName;
    }

    public String getDescription() {
        return description;
    }

    public int getFcategoryId() {
        return fcategoryId;
    }

    public String getFrontCoverM() {
        return frontCoverM;
    }

    public String getId() {
        return id;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public String getIsShare() {
        return isShare;
    }

    public String getIsVip() {
        return isVip;
    }

    public int getItemType() {
        return itemType;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getLastUpdateChapterId() {
        return lastUpdateChapterId;
    }

    public String getLastUpdateChapterName() {
        return lastUpdateChapterName;
    }

    public String getName() {
        return name;
    }

    public String getPenName() {
        return penName;
    }

    public String getPercentage() {
        return percentage;
    }

    public int getPlayQuantity() {
        return playQuantity;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setBookCaseNumber(int bookCaseNumber) {
        this.bookCaseNumber = bookCaseNumber;
    }

    public void setBookCaseStatus(int bookCaseStatus) {
        this.bookCaseStatus = bookCaseStatus;
    }

    public void setBookChapterUrl(String bookChapterUrl) {
        this.bookChapterUrl = bookChapterUrl;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterList(List<ChapterListBean> chapterList) {
        this.chapterList = chapterList;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCurrentReadChapterId(int currentReadChapterId) {
        this.currentReadChapterId = currentReadChapterId;
    }

    public void setCurrentReadChapterName(String currentReadChapterName) {
        this.currentReadChapterName = currentReadChapterName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFcategoryId(int fcategoryId) {
        this.fcategoryId = fcategoryId;
    }

    public void setFrontCoverM(String frontCoverM) {
        this.frontCoverM = frontCoverM;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLastUpdateChapterId(int lastUpdateChapterId) {
        this.lastUpdateChapterId = lastUpdateChapterId;
    }

    public void setLastUpdateChapterName(String lastUpdateChapterName) {
        this.lastUpdateChapterName = lastUpdateChapterName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setPlayQuantity(int playQuantity) {
        this.playQuantity = playQuantity;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    /**
     * One chapter of the book's chapterList, with a name, a creation date kept as text and an int
     * id; the class is static, so it can be built without an XASearchResultEntity.
     */
    public static class ChapterListBean {

        private String cname;
        private String createDate;
        private int id;

        public String getCname() {
            return cname;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getId() {
            return id;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
