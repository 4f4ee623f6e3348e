/*
 * Cleanup that doFinally runs once the content load completes, fails or is disposed. It logs the
 * current thread and resets the transcoder's initialized flag.
 */
package app.transcode.catalog;

import io.reactivex.functions.Action;

public class LoadFinishAction implements Action {
    public final UrlCallback owner;

    public LoadFinishAction(UrlCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NovelParser.logMessage("atat", "run " + Thread.currentThread());
        TransCodeManager transcoder = owner.transcoder;
        transcoder.initialized = false;
    }
}
