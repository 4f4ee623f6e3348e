/*
 * Receives the result of a catalog load and hands it to the holder's novelCallback. On success it
 * pairs the chapter content captured at construction with the catalog list; otherwise it reports
 * an error instead.
 */
package app.transcode.catalog;

import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.bean.XAContent;
import com.xa.transcode.maintranscode.IBooksCatalogueCallback;

import java.util.List;

public class CatalogCallback implements IBooksCatalogueCallback {
    public final NovelCallbackHolder holder;
    public final XAContent content;

    public CatalogCallback(NovelCallbackHolder holder, XAContent content) {
        this.holder = holder;
        this.content = content;
    }

    @Override
    public void onSuccess(List<XACatalog> list) {
        // A null or empty list counts as a failure, so novelCallback.onSuccess only ever receives
        // a non-empty catalog.
        if (list != null && !list.isEmpty()) {
            holder.novelCallback.onSuccess(content, list);
        } else {
            holder.novelCallback.onError(new IllegalArgumentException("当前url转换目录为空"));
        }
    }

    @Override
    public void onError(Throwable th) {
        // The cause th is dropped; the listener gets only a fixed message.
        holder.novelCallback.onError(new IllegalArgumentException("当前url目录转换失败"));
    }
}
