/*
 * Feedback submission response whose payload is a single integer.
 */
package cn.dalletia.android.feedback.bean;

import cn.dalletia.android.feedback.http.BaseResponse;

public class FeedBackSucBean extends BaseResponse {
    private int data;

    public int getData() {
        return data;
    }
}
