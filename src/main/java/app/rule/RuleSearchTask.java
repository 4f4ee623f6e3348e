/*
 * Fans a keyword search out over the configured rules. It loads them from SearchManager and
 * dispatches one RuleContentTask per rule, so each rule posts its own results and its own
 * completion.
 */
package app.rule;

import app.transcode.exec.TaskDispatcher;

import com.xa.transcode.spider.ISearchBookCompleteListaner;
import com.xa.transcode.spider.rule.ISpiderRule;

import java.util.HashSet;
import java.util.Set;

/**
 * 规则搜索任务类
 */
public class RuleSearchTask implements Runnable {
    public final BookSearcher manager;
    public final String keyword;
    public final ISearchBookCompleteListaner listener;

    public RuleSearchTask(BookSearcher manager, String keyword, ISearchBookCompleteListaner listener) {
        this.manager = manager;
        this.keyword = keyword;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Cancellation is checked only here, so tasks already dispatched still run.
        if (manager.cancelled) {
            return;
        }
        Set<ISpiderRule> rules = SearchManager.getInstance().loadRules();
        if (rules == null) {
            return;
        }
        for (ISpiderRule rule: rules) {
            // A fresh one-element set per rule keeps each task independent of the others.
            HashSet<ISpiderRule> rs = new HashSet<>();
            rs.add(rule);
            TaskDispatcher.getInstance().execute(new RuleContentTask(manager, keyword,
                    rs, listener));
        }
    }
}
