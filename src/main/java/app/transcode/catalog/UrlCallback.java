/*
 * Starts the content chain. Each received value launches a ContentFetcher on the io scheduler, and
 * its result reaches a ContentObserver on the Android main thread. LoadFinishAction runs when the
 * stream ends.
 */
package app.transcode.catalog;

import android.webkit.ValueCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 小说url内容/目录回调
 */
public class UrlCallback implements ValueCallback {


    public final TransCodeManager transcoder;
    public final TransCodeManager.Listener callback;

    public UrlCallback(TransCodeManager transcoder, TransCodeManager.Listener callback) {
        this.transcoder = transcoder;
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Object o) {
        // The value must be a String, and every double quote is stripped, so "abc" with quotes
        // becomes abc.
        String str = ((String) o).replace("\"", "");
        Observable.create(new ContentFetcher(this, str))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new LoadFinishAction(this))
                .subscribe(new ContentObserver(this));
    }
}
