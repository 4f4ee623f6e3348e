/*
 * Holds a chapter listing as plain data: a finish flag, an int count and a list of ListChapterBean
 * entries, each describing one chapter with its book, price, flags, dates and word count. Every
 * method only reads or stores one field, with no checks, conversions or derived values, so
 * whatever a caller sets is returned unchanged.
 */
package com.xa.transcode.bean;

import java.util.List;

public class XAChapterBean {

    /**
     * Kept as a String, so callers compare its value with equals rather than ==, and it is null
     * until set.
     */
    private String isFinish;
    /**
     * Nothing ties this count to the size of listChapter; even with an empty list it may hold any
     * number, and it reads 0 when never set.
     */
    private int tatal;
    private List<ListChapterBean> listChapter;

    public String getIsFinish() {
        return isFinish;
    }

    public List<ListChapterBean> getListChapter() {
        return listChapter;
    }

    public int getTatal() {
        return tatal;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list, or to the one
     * returned by getListChapter, show through this bean.
     */
    public void setListChapter(List<ListChapterBean> listChapter) {
        this.listChapter = listChapter;
    }

    public void setTatal(int tatal) {
        this.tatal = tatal;
    }

    /**
     * One chapter entry; the class is static, so instances can be built without an enclosing
     * XAChapterBean.
     */
    public static class ListChapterBean {

        private String bookId;
        private String createDate;
        private int goodNum;
        /**
         * The chapter id is a String here, while cindex is a separate int; the two fields are
         * never compared or derived from each other.
         */
        private String id;
        private String isCg;
        private String isDel;
        private String isFee;
        /**
         * Unlike the String flags around it, isShow and status are ints, so an unset value reads
         * as 0 rather than null.
         */
        private int isShow;
        private String isTiming;
        private String isVip;
        /**
         * Held as a float, so a price such as 0.1 is stored as the nearest binary value and may
         * show extra digits after arithmetic.
         */
        private float price;
        /**
         * releaseDate and updateDate are typed Object, so any value can be stored and callers must
         * check its runtime type before using it; createDate, by contrast, is a String.
         */
        private Object releaseDate;
        private String reson;
        private int status;
        private Object updateDate;
        private String url;
        private int version;
        private int volumeId;
        private int wordCount;
        private String cname;
        private int cindex;

        public String getBookId() {
            return bookId;
        }

        public int getCindex() {
            return cindex;
        }

        public String getCname() {
            return cname;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getGoodNum() {
            return goodNum;
        }

        public String getId() {
            return id;
        }

        public String getIsCg() {
            return isCg;
        }

        public String getIsDel() {
            return isDel;
        }

        public String getIsFee() {
            return isFee;
        }

        public int getIsShow() {
            return isShow;
        }

        public String getIsTiming() {
            return isTiming;
        }

        public String getIsVip() {
            return isVip;
        }

        public float getPrice() {
            return price;
        }

        public Object getReleaseDate() {
            return releaseDate;
        }

        public String getReson() {
            return reson;
        }

        public int getStatus() {
            return status;
        }

        public Object getUpdateDate() {
            return updateDate;
        }

        public String getUrl() {
            return url;
        }

        public int getVersion() {
            return version;
        }

        public int getVolumeId() {
            return volumeId;
        }

        public int getWordCount() {
            return wordCount;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public void setCindex(int cindex) {
            this.cindex = cindex;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setGoodNum(int goodNum) {
            this.goodNum = goodNum;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsCg(String isCg) {
            this.isCg = isCg;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        public void setIsFee(String isFee) {
            this.isFee = isFee;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public void setIsTiming(String isTiming) {
            this.isTiming = isTiming;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setReleaseDate(Object releaseDate) {
            this.releaseDate = releaseDate;
        }

        public void setReson(String reson) {
            this.reson = reson;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdateDate(Object updateDate) {
            this.updateDate = updateDate;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setVolumeId(int volumeId) {
            this.volumeId = volumeId;
        }

        public void setWordCount(int wordCount) {
            this.wordCount = wordCount;
        }
    }
}
