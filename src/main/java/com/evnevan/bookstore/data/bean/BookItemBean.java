/*
 * Mutable record of one book for the book lists: private fields, each with a getter and setter and
 * no other logic, so any checking or conversion happens elsewhere. The daily recommendation screen
 * reads only getId, turning it into a string to open the detail page and to tag analytics. Many
 * flag-like fields are Strings rather than booleans, and every date field is a String, so callers
 * compare or parse text themselves.
 */
package com.evnevan.bookstore.data.bean;

public class BookItemBean {

    /**
     * Numeric book id; reads as 0 when never set, and String.valueOf then yields "0" for the
     * detail screen and analytics.
     */
    private int id;
    /**
     * Kept alongside name with no link between them; setting one never changes the other.
     */
    private String oldName;
    private String name;
    /**
     * A plain int, unlike the String flags below; this class enforces no range on it.
     */
    private int bookStatus;
    /**
     * Stored exactly as given; nothing here checks the text.
     */
    private String cover;
    /**
     * Like every date field here, raw text; nothing in this class parses, validates or orders it.
     */
    private String createDate;
    /**
     * This and the other is-prefixed fields are Strings, so an unset flag reads as null rather
     * than false and callers must handle both null and the text values.
     */
    private String isFirst;
    private String isFinish;
    private String initial;
    private String bulletin;
    private String description;
    private String isVip;
    private String keyword;
    private String isDisplay;
    private String displaySite;
    /**
     * An int, so counts above Integer.MAX_VALUE cannot be held; unset reads as 0.
     */
    private int wordCount;
    private String channel;
    /**
     * Separate from fcategoryId; the class keeps no relation between the two.
     */
    private int categoryId;
    private String updateDate;
    /**
     * userId, authorId, editor and apiBookId are independent ints where 0 cannot be told apart
     * from unset.
     */
    private int userId;
    private int authorId;
    private String isPublish;
    private String penName;
    private String lastUpdateChapterName;
    /**
     * An int while its name and date partners are Strings; the three are set separately, so they
     * can disagree.
     */
    private int lastUpdateChapterId;
    private String isSigning;
    private String signingDate;
    private String signingType;
    private String checkDate;
    private String checkResult;
    private String vipUpShelfDate;
    private String lastUpdateChapterDate;
    private String buyType;
    /**
     * The only floating-point field; unset reads as 0.0, and no rounding is applied on set or get.
     */
    private double buyProp;
    private String billingType;
    /**
     * bookTotal and booknum are distinct ints; nothing here ties one to the other.
     */
    private int bookTotal;
    private String isRank;
    private int booknum;
    private String firstDate;
    private int editor;
    private String copyrightDate;
    private String belongCp;
    private int apiBookId;
    private int fcategoryId;

    /**
     * Returned as the raw int; conversion to text is left to callers such as the recommendation
     * list.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(int bookStatus) {
        this.bookStatus = bookStatus;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }

    public String getDisplaySite() {
        return displaySite;
    }

    public void setDisplaySite(String displaySite) {
        this.displaySite = displaySite;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(String isPublish) {
        this.isPublish = isPublish;
    }

    public String getPenName() {
        return penName;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }

    public String getLastUpdateChapterName() {
        return lastUpdateChapterName;
    }

    public void setLastUpdateChapterName(String lastUpdateChapterName) {
        this.lastUpdateChapterName = lastUpdateChapterName;
    }

    public String getIsSigning() {
        return isSigning;
    }

    public void setIsSigning(String isSigning) {
        this.isSigning = isSigning;
    }

    public String getSigningDate() {
        return signingDate;
    }

    public void setSigningDate(String signingDate) {
        this.signingDate = signingDate;
    }

    public String getSigningType() {
        return signingType;
    }

    public void setSigningType(String signingType) {
        this.signingType = signingType;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getVipUpShelfDate() {
        return vipUpShelfDate;
    }

    public void setVipUpShelfDate(String vipUpShelfDate) {
        this.vipUpShelfDate = vipUpShelfDate;
    }

    public String getLastUpdateChapterDate() {
        return lastUpdateChapterDate;
    }

    public void setLastUpdateChapterDate(String lastUpdateChapterDate) {
        this.lastUpdateChapterDate = lastUpdateChapterDate;
    }

    public int getLastUpdateChapterId() {
        return lastUpdateChapterId;
    }

    public void setLastUpdateChapterId(int lastUpdateChapterId) {
        this.lastUpdateChapterId = lastUpdateChapterId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getBuyType() {
        return buyType;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    /**
     * Returns the stored double unchanged, with no scaling or rounding.
     */
    public double getBuyProp() {
        return buyProp;
    }

    public void setBuyProp(double buyProp) {
        this.buyProp = buyProp;
    }

    public String getBillingType() {
        return billingType;
    }

    public void setBillingType(String billingType) {
        this.billingType = billingType;
    }

    public int getBookTotal() {
        return bookTotal;
    }

    public void setBookTotal(int bookTotal) {
        this.bookTotal = bookTotal;
    }

    public String getIsRank() {
        return isRank;
    }

    public void setIsRank(String isRank) {
        this.isRank = isRank;
    }

    /**
     * Note the lowercase "num", unlike bookTotal; each accessor pair reads and writes only its own
     * field.
     */
    public int getBooknum() {
        return booknum;
    }

    public void setBooknum(int booknum) {
        this.booknum = booknum;
    }

    public String getFirstDate() {
        return firstDate;
    }

    public void setFirstDate(String firstDate) {
        this.firstDate = firstDate;
    }

    public int getEditor() {
        return editor;
    }

    public void setEditor(int editor) {
        this.editor = editor;
    }

    public String getCopyrightDate() {
        return copyrightDate;
    }

    public void setCopyrightDate(String copyrightDate) {
        this.copyrightDate = copyrightDate;
    }

    public String getBelongCp() {
        return belongCp;
    }

    public void setBelongCp(String belongCp) {
        this.belongCp = belongCp;
    }

    public int getApiBookId() {
        return apiBookId;
    }

    public void setApiBookId(int apiBookId) {
        this.apiBookId = apiBookId;
    }

    /**
     * Accessor for fcategoryId, which is independent of getCategoryId.
     */
    public int getFcategoryId() {
        return fcategoryId;
    }

    public void setFcategoryId(int fcategoryId) {
        this.fcategoryId = fcategoryId;
    }
}
