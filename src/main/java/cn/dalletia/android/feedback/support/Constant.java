/*
 * Builds the file-provider authority once, when the class loads, by appending the configured
 * provider suffix to the SDK context's package name.
 */
package cn.dalletia.android.feedback.support;

import cn.dalletia.android.feedback.FeedBackSdk;

public class Constant {

    public static String AUTHORITY_FILE_PROVIDER = FeedBackSdk.instance().getContext().getPackageName() + FeedBackSdk.instance().getConfig().getProvider();
}
