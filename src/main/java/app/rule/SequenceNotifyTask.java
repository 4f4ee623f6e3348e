/*
 * A main-thread task that delivers one site's results. Listeners that also implement
 * ISearchBookSequenceCompleteListener get the results at once through onSequenceSearch. The same
 * items are appended to the searcher's shared list, which CompleteNotifyTask reports in full at
 * the end.
 */
package app.rule;

import com.xa.transcode.spider.ISearchBookCompleteListaner;
import com.xa.transcode.spider.ISearchBookSequenceCompleteListener;

import java.util.List;

/**
 * 任务：分发单个网站的搜索结果
 */
public class SequenceNotifyTask implements Runnable {
    public final BookSearcher searcher;
    public final ISearchBookCompleteListaner listener;
    public final List results;

    public SequenceNotifyTask(BookSearcher searcher, ISearchBookCompleteListaner listener,
            List results) {
        this.searcher = searcher;
        this.listener = listener;
        this.results = results;
    }

    @Override
    public void run() {
        if (listener instanceof ISearchBookSequenceCompleteListener) {
            ((ISearchBookSequenceCompleteListener) listener).onSequenceSearch(results);
        }
        // 追加到总结果
        if (searcher.results != null) {
            // This is skipped while the shared list is null, and then the items reach only the
            // sequence listener.
            searcher.results.addAll(results);
        }
    }
}
