/*
 * Delivers an XAContent together with its XACatalog list in a single success call, or one
 * Throwable on failure.
 */
package com.xa.transcode.maintranscode;

import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.bean.XAContent;

import java.util.List;

public interface IBooksTransUrlToNovelCallback {
    void onSuccess(XAContent content, List<XACatalog> catalogList);

    void onError(Throwable throwable);
}
