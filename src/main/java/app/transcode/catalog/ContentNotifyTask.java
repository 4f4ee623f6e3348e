/*
 * Posted by ContentFetchTask through runOnMain after the fallback path has joined all pages, and
 * hands the finished XAContent to onSuccess.
 */
package app.transcode.catalog;

import com.xa.transcode.bean.XAContent;
import com.xa.transcode.maintranscode.IBooksTransContentCallback;

// 原本方法解析内容后回调
public class ContentNotifyTask implements Runnable {
    public final IBooksTransContentCallback callback;
    public final XAContent content;

    public ContentNotifyTask(TransCodeManager manager, IBooksTransContentCallback callback, XAContent content) {
        this.callback = callback;
        this.content = content;
    }

    @Override
    public void run() {
        callback.onSuccess(content);
    }
}
