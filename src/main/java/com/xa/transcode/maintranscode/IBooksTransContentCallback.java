/*
 * Reports one XAContent result, or the Throwable that stopped it, to the caller.
 */
package com.xa.transcode.maintranscode;

import com.xa.transcode.bean.XAContent;

public interface IBooksTransContentCallback {
    void onSuccess(XAContent catalog);

    void onError(Throwable throwable);
}
