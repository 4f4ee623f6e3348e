/*
 * Receives either the list of XACatalog entries from a catalogue load or the Throwable that ended
 * it.
 */
package com.xa.transcode.maintranscode;

import com.xa.transcode.bean.XACatalog;

import java.util.List;

public interface IBooksCatalogueCallback {
    void onSuccess(List<XACatalog> catalogs);

    void onError(Throwable throwable);
}
