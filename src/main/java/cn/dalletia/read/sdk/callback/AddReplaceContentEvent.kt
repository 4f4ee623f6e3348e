/*
 * Bundles an activity and original text into an ADD_REPLACE_CONTENT read event.
 */
package cn.dalletia.read.sdk.callback

import android.app.Activity

data class AddReplaceContentEvent(
    val mActivity: Activity,
    val originContent: String
) : ReadEvent(ReadEventType.ADD_REPLACE_CONTENT)
