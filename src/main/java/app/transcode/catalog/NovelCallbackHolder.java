/*
 * A Listener bundling a transcoder with the external novel callback. ContentObserver and
 * CatalogCallback reach novelCallback through it, and ContentObserver uses its transcoder to load
 * the catalog.
 */
package app.transcode.catalog;

import com.xa.transcode.maintranscode.IBooksTransUrlToNovelCallback;

public class NovelCallbackHolder implements TransCodeManager.Listener {
    public final TransCodeManager transcoder;
    public final IBooksTransUrlToNovelCallback novelCallback;

    public NovelCallbackHolder(TransCodeManager transcoder, IBooksTransUrlToNovelCallback novelCallback) {
        this.transcoder = transcoder;
        this.novelCallback = novelCallback;
    }
}
