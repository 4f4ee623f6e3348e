/*
 * Posted by ContentFetchTask through runOnMain when a site rule returned content, and hands that
 * XAContent unchanged to onSuccess.
 */
package app.transcode.catalog;

import com.xa.transcode.bean.XAContent;
import com.xa.transcode.maintranscode.IBooksTransContentCallback;

// 规则获取内容成功后回调
public class ContentSuccessTask implements Runnable {
    public final IBooksTransContentCallback callback;
    public final XAContent content;

    public ContentSuccessTask(TransCodeManager manager, IBooksTransContentCallback callback, XAContent content) {
        this.callback = callback;
        this.content = content;
    }

    @Override
    public void run() {
        callback.onSuccess(content);
    }
}
