/*
 * After a site's search page loads, this runs the shared urlJson script in the searcher's WebView
 * and calls getSupportUrl with the site key. It then parses the returned JSON into book entities.
 * Non-empty results are tagged as script-sourced and posted to the searcher. Completion is then
 * reported and the next site is started. Those last two steps run even when parsing fails or
 * yields null, so one failing site does not stop the chain.
 */
package app.rule;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.reflect.TypeToken;
import com.xa.transcode.bean.XATransCodeBookEntity;
import com.xa.transcode.spider.ISearchBookCompleteListaner;

import java.lang.reflect.Type;
import java.util.List;

import app.transcode.exec.GsonManager2;
import transcode.observer.TranscodeResult;

public class SearchPageClient extends WebViewClient {


    public final BookSearcher searcher;
    public final String siteKey;
    public final ISearchBookCompleteListaner listener;
    public final String keyword;

    public SearchPageClient(BookSearcher searcher, String siteKey,
                            ISearchBookCompleteListaner listener, String keyword) {
        this.searcher = searcher;

        this.siteKey = siteKey;

        this.listener = listener;

        this.keyword = keyword;

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        TranscodeResult instance = TranscodeResult.SharedHolder.INSTANCE;
        String jss = instance.urlJson;

        // The callback receives the script's result serialized as a JSON string.
        searcher.webView.evaluateJavascript("javascript:" + jss + "\ngetSupportUrl('" + siteKey + "')", value -> {

            List<XATransCodeBookEntity> XATransCodeBookEntities = null;
            try {
                String jsonArrData = value;

                Type type = new TypeToken<List<XATransCodeBookEntity>>() {}.getType();
                try {
                    // An unparsable value leaves the list null. That skips posting, but the site
                    // still counts as done below.
                    XATransCodeBookEntities = GsonManager2.INSTANCE.gson.fromJson(jsonArrData, type);
                } catch (Exception e) {
                    Log.d("GsonManager", "json 解析失败");
                }
                if(XATransCodeBookEntities != null && XATransCodeBookEntities.size() != 0) {
                    for(var item : XATransCodeBookEntities) {
                        item.setName(item.getName());
                        // Marks every parsed entry as coming from the script source.
                        item.setSource(XATransCodeBookEntity.SOURCE.SOURCE_JS);
                    }
                }
                if(XATransCodeBookEntities != null) {
                    searcher.postResults(XATransCodeBookEntities, listener); // 实时上报
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 当前网站处理完毕
            searcher.notifyCompletion(listener);

            // 继续搜索下一个网站
            searcher.searchSite(keyword, listener);
        });
    }
}
