/*
 * Groups the parts of one search response: a page of XASearchResultEntity results with its paging
 * numbers, a list of keyword alert items, a list of transcoding book entries and one crowd number
 * record. The nested classes are static and every method only reads or writes a single field, so
 * no value is computed, checked or copied here; lists are held by reference and stay null until
 * set.
 */
package com.xa.transcode.bean;

import java.util.List;

public class XASearchResultBean {

    private CommonPageBean commonPage;

    private List<KeyWordHYTranscodingAlertList> keyWordHYTranscodingAlertList;

    private List<TranscodingBookListBean> transcodingBookList;

    private CrowdNumberInfoBean crowdNumberInfo;

    public CommonPageBean getCommonPage() {
        return commonPage;
    }

    public CrowdNumberInfoBean getCrowdNumberInfo() {
        return crowdNumberInfo;
    }

    public List<KeyWordHYTranscodingAlertList> getKeyWordHYTranscodingAlertList() {
        return keyWordHYTranscodingAlertList;
    }

    public List<TranscodingBookListBean> getTranscodingBookList() {
        return transcodingBookList;
    }

    public void setCommonPage(CommonPageBean commonPage) {
        this.commonPage = commonPage;
    }

    public void setCrowdNumberInfo(CrowdNumberInfoBean crowdNumberInfo) {
        this.crowdNumberInfo = crowdNumberInfo;
    }

    public void setKeyWordHYTranscodingAlertList(List<KeyWordHYTranscodingAlertList> keyWordHYTranscodingAlertList) {
        this.keyWordHYTranscodingAlertList = keyWordHYTranscodingAlertList;
    }

    public void setTranscodingBookList(List<TranscodingBookListBean> transcodingBookList) {
        this.transcodingBookList = transcodingBookList;
    }

    public static class CommonPageBean {

        /**
         * None of the four paging numbers is derived from another: for total 45 and pageSize 20 a
         * matching totalPage would be 3 (45/20 rounded up), but whatever value is set is returned
         * as is.
         */
        private int pageNum;
        private int pageSize;
        private int total;
        private int totalPage;
        /**
         * Its size is never compared with pageSize, so code walking the results should bound loops
         * by the list itself.
         */
        private List<XASearchResultEntity> list;

        public List<XASearchResultEntity> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setList(List<XASearchResultEntity> list) {
            this.list = list;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

    }

    /**
     * Each instance is a single element of keyWordHYTranscodingAlertList, holding an int type, a
     * keyword and a skipUrl.
     */
    public static class KeyWordHYTranscodingAlertList {
        /**
         * No constants are declared for type, so any int is accepted and an unset value reads as
         * 0.
         */
        private int type;
        private String keyword;
        /**
         * keyword and skipUrl are also among the alternate JSON names XATransCodeBookEntity
         * accepts for its name and url fields.
         */
        private String skipUrl;

        public String getKeyword() {
            return keyword;
        }

        public String getSkipUrl() {
            return skipUrl;
        }

        public int getType() {
            return type;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setSkipUrl(String skipUrl) {
            this.skipUrl = skipUrl;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * A transcoding book entry whose createTime and sources are plain strings, so no parsing
     * happens here; count is an int that reads 0 when unset.
     */
    public static class TranscodingBookListBean {
        private String id;
        private String bookName;
        private String bookChapterUrl;
        private int count;
        private String createTime;
        private String sources;

        public String getBookChapterUrl() {
            return bookChapterUrl;
        }

        public String getBookName() {
            return bookName;
        }

        public int getCount() {
            return count;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getSources() {
            return sources;
        }

        public void setBookChapterUrl(String bookChapterUrl) {
            this.bookChapterUrl = bookChapterUrl;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSources(String sources) {
            this.sources = sources;
        }
    }

    /**
     * Four text fields; crowdNumber is a String, so it is kept exactly as set, leading zeros
     * included, and is never treated as a number.
     */
    public static class CrowdNumberInfoBean {
        private String title;
        private String describe;
        private String remark;
        private String crowdNumber;

        public String getCrowdNumber() {
            return crowdNumber;
        }

        public String getDescribe() {
            return describe;
        }

        public String getRemark() {
            return remark;
        }

        public String getTitle() {
            return title;
        }

        public void setCrowdNumber(String crowdNumber) {
            this.crowdNumber = crowdNumber;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
