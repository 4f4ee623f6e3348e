/*
 * Delivers the result of the HTML fallback in loadCatalog. A non-empty list whose first title
 * contains neither marker word is cached under url and passed to onSuccess. A null or empty list,
 * or a first title with a marker, goes to onError.
 */
package app.transcode.catalog;

import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.maintranscode.IBooksCatalogueCallback;

import java.util.List;

/**
 * 从网页解析后回调
 */
public class CatalogFetchTask implements Runnable {
    public final TransCodeManager manager;
    public final List<XACatalog> catalogs;
    public final IBooksCatalogueCallback callback;
    public final String url;

    public CatalogFetchTask(TransCodeManager manager, List<XACatalog> catalogs, IBooksCatalogueCallback callback, String url) {
        this.manager = manager;
        this.catalogs = catalogs;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        if (catalogs != null && !catalogs.isEmpty()) {
            // Only the first entry is checked, and a null title counts as success.
            if (catalogs.get(0).getTitle() != null
                    && (catalogs.get(0).getTitle().contains("工信部") ||
                    catalogs.get(0).getTitle().contains("页面"))) {
                callback.onError(new IllegalArgumentException("获取本书章节失败！"));
            } else {
                manager.catalogCache.put(url, catalogs);
                callback.onSuccess(catalogs);
            }
        } else {
            callback.onError(new IllegalArgumentException("获取本书章节失败！"));
        }
    }
}
