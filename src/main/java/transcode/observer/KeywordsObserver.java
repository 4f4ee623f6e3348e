/*
 * Appends every string of each emitted list to result.keywords and skips null lists. Errors and
 * completion are ignored, and earlier keywords are never cleared, so duplicates across emissions
 * are kept.
 */
package transcode.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class KeywordsObserver implements Observer {
    public final TranscodeResult result;


    public KeywordsObserver(TranscodeResult result) {
        this.result = result;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(Object object) {
        List<String> list = (List<String>) object;
        if (list != null) {
            result.keywords.addAll(list);
        }
    }
}
