/*
 * Response with no payload beyond the common base fields.
 */
package cn.dalletia.android.feedback.bean;

import cn.dalletia.android.feedback.http.BaseResponse;

public class EmptyBean extends BaseResponse {
}
