/*
 * Response listing earlier feedback entries, each with its description, creation time and reply
 * details.
 */
package cn.dalletia.android.feedback.bean;

import cn.dalletia.android.feedback.http.BaseResponse;

import java.util.List;

public class FeedHistoryBean extends BaseResponse {
    /**
     * Null when the response carried no list, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String description;
        private String createTime;
        private String replyMessage;
        /**
         * Reply state as a number; it stays 0 when the response omits it.
         */
        private int replyStatus;

        public String getDescription() {
            return description;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getReplyMessage() {
            return replyMessage;
        }

        public int getReplyStatus() {
            return replyStatus;
        }
    }
}
