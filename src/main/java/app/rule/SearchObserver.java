package app.rule;

import com.xa.transcode.bean.XATransCodeBookEntity;
import com.xa.transcode.spider.ISearchBookCompleteListaner;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Untyped observer that forwards each emitted list, cast to XATransCodeBookEntity elements, to
 * BookSearcher. Completion is reported on normal termination and on error.
 */
public class SearchObserver implements Observer {
    public final BookSearcher manager;
    public final ISearchBookCompleteListaner listener;

    public SearchObserver(BookSearcher manager, ISearchBookCompleteListaner listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        List<XATransCodeBookEntity> data = (List<XATransCodeBookEntity>) o;
        manager.postResults(data, listener);
    }

    @Override
    public void onError(Throwable e) {
        manager.notifyCompletion(listener);
    }

    @Override
    public void onComplete() {
        manager.notifyCompletion(listener);
    }
}
