/*
 * Produces the chapter content for a URL on whatever thread subscribes, which UrlCallback sets to
 * the io scheduler. It fetches the page and tries to parse it as a catalog. It then either reads a
 * chapter out of that catalog or treats the page itself as a chapter. Finally it emits one item
 * followed by completion. Content that fails NovelParser.hasValidContent is replaced by null
 * before it is emitted.
 */
package app.transcode.catalog;

import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.bean.XAContent;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class ContentFetcher implements ObservableOnSubscribe<XAContent> {
    public final String url;
    public final UrlCallback owner;

    public ContentFetcher(UrlCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void subscribe(ObservableEmitter<XAContent> e) {
        TransCodeManager transcoder = owner.transcoder;
        String url = this.url;

        // Observable.create routes any exception thrown while fetching or parsing here to the
        // observer's onError.
        String html = transcoder.fetchHtml(url);
        XAContent content;

        List<XACatalog> catalog = transcoder.parseCatalog(url, html);

        // A catalog of twenty entries or fewer, or an empty or null one, falls through to parsing
        // the page itself as a chapter. Above twenty entries, index 6 always exists. Example: 41
        // entries give i = 20.
        if (!NovelParser.isListEmpty(catalog) && catalog.size() > 20) {
            // 目录较长时取中间一章解析内容
            int i = catalog.size() / 2;
            XACatalog catalog2 = catalog.get(i);
            html = transcoder.fetchHtml(catalog2.getUrl());
            content = transcoder.buildContent(catalog2.getUrl(), html);
            if (NovelParser.hasValidContent(content)) {
                catalog2 = catalog.get(6);
                html = transcoder.fetchHtml(catalog2.getUrl());
                content = transcoder.buildContent(catalog2.getUrl(), html);
                if (content.getNavi() != null) {
                    // 目录地址设为原url
                    content.getNavi().setCatalogUrl(url);
                }
            }
        } else {
            content = transcoder.buildContent(url, html);
        }
        if (!NovelParser.hasValidContent(content)) {
            content = null;
        }
        e.onNext(content);
        e.onComplete();
    }
}
