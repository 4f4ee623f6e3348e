/*
 * Fetches one chapter's text on a background thread and hands it to the callback through
 * runOnMain. A matching site rule is tried first. With no rule or a null result, the page is
 * fetched directly and its following pages are joined by appendNextPage. Nothing is posted once
 * the dispatcher's executor has shut down.
 */
package app.transcode.catalog;

import com.xa.transcode.bean.XAContent;
import com.xa.transcode.maintranscode.IBooksTransContentCallback;
import com.xa.transcode.spider.rule.ISpiderRule;

import app.transcode.exec.TaskDispatcher;
import app.rule.SearchManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 处理章节内容的获取
public class ContentFetchTask implements Runnable {
    public final TransCodeManager manager;
    public final String url;
    public final IBooksTransContentCallback callback;

    public ContentFetchTask(TransCodeManager manager, String url, IBooksTransContentCallback callback) {
        this.manager = manager;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        ISpiderRule rule = SearchManager.getInstance().findRuleByUrl(url);
        if (rule != null) {
            XAContent contentBean = rule.obtainChapterContent(url);
            // Checked after the blocking rule fetch so that a stopped executor gets no callback.
            if (TaskDispatcher.getInstance().executor.isShutdown()) {
                return;
            }
            if (contentBean != null) {
                TaskDispatcher.getInstance().runOnMain(
                    new ContentSuccessTask(manager, callback, contentBean)
                );
                return;
            }
        }
        // 使用原本方法
        NovelParser.logMessage("TransCodeManager", "使用原本方法 获取内容");
        String html = manager.fetchHtml(url);
        XAContent contentBean = manager.buildContent(url, html);
        // buildContent already holds page one's text, and appendNextPage extracts that page again,
        // so clearing it here avoids a duplicate.
        contentBean.setContent("");
        // Cap of five pages when no counter is found or parsing fails; for 第(2/7)页 the second
        // number, 7, becomes the cap.
        int totalPages = 5;
        try {
            Matcher matcher = manager.pagePattern.matcher(html);
            if (matcher.find()) {
                String pageInfo = matcher.group();
                matcher = Pattern.compile("(\\d+)/(\\d+)").matcher(pageInfo);
                if (matcher.find()) {
                    totalPages = Integer.parseInt(matcher.group(2));
                }
            }
        } catch (Exception ignored) {}
        manager.appendNextPage(contentBean, url, html, 1, totalPages);
        if (!TaskDispatcher.getInstance().executor.isShutdown()) {
            TaskDispatcher.getInstance().runOnMain(
                new ContentNotifyTask(manager, callback, contentBean)
            );
        }
    }
}
