/*
 * Searches book sites one at a time through a single WebView with JavaScript enabled. searchSite
 * removes one URL template, loads it with the keyword filled in, and attaches a SearchPageClient.
 * When that page finishes loading, the client reports results and completion and then calls
 * searchSite again. The map therefore drains by one entry per page load until it is empty or the
 * search is cancelled. Results and completion go to main-thread tasks that share this object's
 * results list and pendingCount.
 */
package app.rule;

import android.net.Uri;
import android.webkit.WebView;

import com.xa.transcode.XATSCodeSDK;
import com.xa.transcode.bean.XATransCodeBookEntity;
import com.xa.transcode.spider.ISearchBookCompleteListaner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.transcode.exec.TaskDispatcher;

public class BookSearcher {

    public List<XATransCodeBookEntity> results;
    /**
     * CompleteNotifyTask counts this down once per finished site, and the final listener callback
     * fires only when it drops from 1 to 0.
     */
    public int pendingCount;
    public WebView webView;

    /**
     * Holds the URL format strings still to search. Each searchSite call removes one, so an empty
     * map ends the chain.
     */
    public Map<Integer, String> urlTemplates = new HashMap<>();

    public boolean searching = false;
    public volatile boolean cancelled;

    public BookSearcher() {
        try {
            new WebView(XATSCodeSDK.getInstanceSdk().getmApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView = new WebView(XATSCodeSDK.getInstanceSdk().getmApplication());
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public final void searchSite(String keyword, ISearchBookCompleteListaner listener) {
        if (cancelled) return;

        if (urlTemplates.size() > 0) {
            Set<Integer> keySet = urlTemplates.keySet();
            if (keySet != null && keySet.size() > 0) {
                Iterator<Integer> iterator = keySet.iterator();
                // Takes whichever key the HashMap iterator yields first, so site order follows
                // hash order, not insertion order.
                Integer firstKey = iterator.next();
                String url = urlTemplates.remove(firstKey);

                if (cancelled) return;
                // Strips all whitespace, so "the red book" becomes "theredbook".
                String compactKeyword = keyword.replaceAll("\\s*","");

                String siteKey = SearchManager.getInstance().siteNames.get(url);
                if (webView != null) {
                    // The template is a format string that receives the URL-encoded compacted keyword.
                    webView.loadUrl(String.format(url, Uri.encode(compactKeyword)));
                    webView.setWebViewClient(new SearchPageClient(this, siteKey, listener, keyword));
                }
            }
        }
    }


    public void postResults(List<XATransCodeBookEntity> XATransCodeBookEntities,
            ISearchBookCompleteListaner listener) {
        if (XATransCodeBookEntities != null && listener != null && !cancelled
                && !TaskDispatcher.getInstance().executor.isShutdown()) {

            TaskDispatcher.getInstance().runOnMain(new SequenceNotifyTask(this,listener,XATransCodeBookEntities));
        }
    }

    /**
     * 通知完成状态（每个网站处理完毕后调用）
     */
    public synchronized void notifyCompletion(ISearchBookCompleteListaner listener) {
        if (!cancelled && !TaskDispatcher.getInstance().executor.isShutdown()) {

            TaskDispatcher.getInstance().runOnMain(new CompleteNotifyTask(this,listener));
        }
    }
}
