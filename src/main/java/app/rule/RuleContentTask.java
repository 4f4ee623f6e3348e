/*
 * Runs one keyword lookup against a given set of spider rules on the calling thread and hands the
 * results to BookSearcher. Each rule's non-null book becomes a PC-sourced entity. The whole batch
 * is posted once, then a completion notice follows for the same listener.
 */
package app.rule;

import app.transcode.search.security.DebugLog;

import com.xa.transcode.bean.XATransCodeBookEntity;
import com.xa.transcode.spider.ISearchBookCompleteListaner;
import com.xa.transcode.spider.entity.XABook;
import com.xa.transcode.spider.rule.ISpiderRule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RuleContentTask implements Runnable {
    public final BookSearcher manager;
    public final String keyword;
    /**
     * Raw set: run casts it to a set of ISpiderRule, so any other element type fails there with
     * ClassCastException.
     */
    public final HashSet rules;
    public final ISearchBookCompleteListaner listener;

    public RuleContentTask(BookSearcher manager, String keyword,
                           HashSet rules, ISearchBookCompleteListaner listener) {
        this.manager = manager;
        this.keyword = keyword;
        this.rules = rules;
        this.listener = listener;
    }

    @Override
    public void run() {
        // 确保单例已创建
        SearchManager.getInstance();
        List<XABook> bookInfoList = new ArrayList<>();
        for (ISpiderRule rule : (Set<ISpiderRule>) rules) {
            XABook book = rule.obtainContent(keyword);
            if (book != null) {
                bookInfoList.add(book);
            }
            DebugLog.log("obtainContent rule ", rule.getClass().getSimpleName());
        }
        List<XATransCodeBookEntity> data = new ArrayList<>();
        for (XABook book : bookInfoList) {
            XATransCodeBookEntity baseEntity = new XATransCodeBookEntity(book.getBookName(), book.getCatalogUrl());
            baseEntity.setSource(XATransCodeBookEntity.SOURCE.SOURCE_PC);
            data.add(baseEntity);
        }
        // Results are posted before completion, even when the list is empty.
        manager.postResults(data, listener);
        manager.notifyCompletion(listener);
    }
}
