/*
 * A main-thread task that decrements the searcher's pendingCount for one finished site. When the
 * count reaches zero, it hands the accumulated results, or an empty list, to the listener and
 * clears the searching flag.
 */
package app.rule;

import com.xa.transcode.bean.XATransCodeBookEntity;
import com.xa.transcode.spider.ISearchBookCompleteListaner;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务：完成回调
 */
public class CompleteNotifyTask implements Runnable {
    public final BookSearcher searcher;
    public final ISearchBookCompleteListaner listener;

    public CompleteNotifyTask(BookSearcher searcher, ISearchBookCompleteListaner listener){
        this.searcher = searcher;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A count already at zero is left alone, so extra completions are ignored. For example, 2
        // goes to 1 silently, and then 1 to 0 fires the callback.
        if (searcher.pendingCount > 0 && --searcher.pendingCount == 0) {
            List<XATransCodeBookEntity> results = searcher.results;
            listener.onSuccessSearch(results != null ? results : new ArrayList<>());
            searcher.searching = false;
        }
    }
}
