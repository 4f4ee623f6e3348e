/*
 * Tells the listener that a search has started, but only if it implements
 * ISearchBookSequenceCompleteListener. The searcher argument is accepted but not stored.
 */
package app.rule;

import com.xa.transcode.spider.ISearchBookCompleteListaner;
import com.xa.transcode.spider.ISearchBookSequenceCompleteListener;

/**
 * 任务：开始搜索回调
 */
public class StartNotifyTask implements Runnable {
    public final ISearchBookCompleteListaner listener;

    public StartNotifyTask(BookSearcher searcher, ISearchBookCompleteListaner listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener instanceof ISearchBookSequenceCompleteListener) {
            ((ISearchBookSequenceCompleteListener) listener).onStartSearch();
        }
    }
}
