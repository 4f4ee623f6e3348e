/*
 * Adapts a server keyword list to book entities for BookSearcher. Each entry's keyword becomes the
 * name and its skip URL the link, marked as server-sourced, and the batch is posted. Both an error
 * and normal completion notify BookSearcher of completion for the same listener.
 */
package app.rule;

import com.xa.transcode.bean.XASearchResultBean;
import com.xa.transcode.bean.XATransCodeBookEntity;
import com.xa.transcode.spider.ISearchBookCompleteListaner;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw Observer, so onNext receives Object and casts it unchecked; a list of another element type
 * fails only when the loop reads an entry.
 */
public class SearchResultObserver implements Observer {
    public final BookSearcher manager;
    public final ISearchBookCompleteListaner listener;

    public SearchResultObserver(BookSearcher manager,
                                ISearchBookCompleteListaner listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        List<XASearchResultBean.KeyWordHYTranscodingAlertList> data =
                (List<XASearchResultBean.KeyWordHYTranscodingAlertList>) o;
        // A null list posts nothing, but onComplete still reports completion.
        if (null != data) {
            List<XATransCodeBookEntity> list = new ArrayList<>();
            for (XASearchResultBean.KeyWordHYTranscodingAlertList keyWordBean : data) {
                XATransCodeBookEntity baseEntity = new XATransCodeBookEntity();
                baseEntity.setName(keyWordBean.getKeyword());
                baseEntity.setUrl(keyWordBean.getSkipUrl());
                baseEntity.setSource(XATransCodeBookEntity.SOURCE.SOURCE_SEVER);
                list.add(baseEntity);
            }
            // An empty input list still posts an empty batch.
            manager.postResults(list, listener);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors are not forwarded, so the listener only sees completion.
        manager.notifyCompletion(listener);
    }

    @Override
    public void onComplete() {
        manager.notifyCompletion(listener);
    }
}
