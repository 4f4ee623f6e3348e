/*
 * Carries a non-empty chapter list from a site rule, which loadCatalog posts through runOnMain.
 * run caches the list under url before calling onSuccess, so later loadCatalog calls for that url
 * are answered from the cache.
 */
package app.transcode.catalog;

import com.xa.transcode.maintranscode.IBooksCatalogueCallback;

import java.util.List;

 /**
 * 规则获取章节成功后缓存并回调
 */
public class CatalogSuccessTask implements Runnable {
    public final TransCodeManager manager;
    public final String url;
    public final List chapters;
    public final IBooksCatalogueCallback callback;

    public CatalogSuccessTask(TransCodeManager manager, String url, List chapters, IBooksCatalogueCallback callback) {
        this.manager = manager;
        this.url = url;
        this.chapters = chapters;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.catalogCache.put(url, chapters);
        callback.onSuccess(chapters);
    }
}
