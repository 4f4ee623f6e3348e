/*
 * Serializable data holder for one chapter: the book name, the chapter text, and the outcome of an
 * unlock attempt with its coin amounts. getContent/setContent and
 * getChapterContent/setChapterContent read and write the same field, so either pair sees values
 * set through the other. The unlock status is a String that sits next to three constant status
 * values, so comparisons must use equals rather than ==. Coin amounts are kept as text and must be
 * parsed before any arithmetic.
 */
package cn.dalletia.read.sdk.model;

import java.io.Serializable;

public class ChapterContent implements Serializable {
    private String bookName;

    /**
     * Backs both accessor pairs, so setContent and setChapterContent overwrite each other.
     */
    private String chapterContent;

    /**
     * 是否解锁成功, UNLOCK_SUCCESS是解锁成功
     */
    public static final String UNLOCK_SUCCESS = "UNLOCK_SUCCESS";
    public static final String UNLOCK_FAILED = "UNLOCK_FAILED";
    public static final String NO_UNLOCK = "NO_UNLOCK";
    /**
     * Null until it is set. Compare it with the constants above by value.
     */
    private String unlockSuccess;

    /**
     * 解锁失败提示信息，如：金币不足
     */
    private String unlockMessage;
    /**
     * 用户金币数
     */
    private String accountGoldCoin;
    /**
     * 该章节解锁所需金币数
     */
    private String unlockNeedGoldCoin;

    public String getBookName() {
        return bookName;
    }

    public String getContent() {
        return chapterContent;
    }

    public void setContent(String content) {
        this.chapterContent = content;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getChapterContent() {
        return chapterContent;
    }

    public void setChapterContent(String chapterContent) {
        this.chapterContent = chapterContent;
    }

    public String getUnlockSuccess() {
        return unlockSuccess;
    }

    public void setUnlockSuccess(String unlockSuccess) {
        this.unlockSuccess = unlockSuccess;
    }

    public String getUnlockMessage() {
        return unlockMessage;
    }

    public void setUnlockMessage(String unlockMessage) {
        this.unlockMessage = unlockMessage;
    }

    public String getAccountGoldCoin() {
        return accountGoldCoin;
    }

    public void setAccountGoldCoin(String accountGoldCoin) {
        this.accountGoldCoin = accountGoldCoin;
    }

    public String getUnlockNeedGoldCoin() {
        return unlockNeedGoldCoin;
    }

    public void setUnlockNeedGoldCoin(String unlockNeedGoldCoin) {
        this.unlockNeedGoldCoin = unlockNeedGoldCoin;
    }
}
