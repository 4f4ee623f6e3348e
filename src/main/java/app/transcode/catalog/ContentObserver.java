/*
 * Consumes the single item ContentFetcher emits, on the main thread, and decides the next step. If
 * the content's navigation carries a catalog URL, it starts a catalog load through a
 * CatalogCallback; otherwise it reports an error to the holder's novelCallback. Every failure path
 * sends the same fixed message, and nothing is reported when the owner has no listener.
 */
package app.transcode.catalog;

import android.text.TextUtils;

import com.xa.transcode.bean.XAContent;
import com.xa.transcode.bean.XAContentNavi;

import app.net.DisposableHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * owner.callback must be a NovelCallbackHolder, because every reporting path casts it and any
 * other Listener would throw ClassCastException.
 */
public class ContentObserver implements Observer {

    public final UrlCallback owner;


    public ContentObserver(UrlCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable e) {
        // The received Throwable is not forwarded; the listener sees only the fixed message below.
        TransCodeManager transcoder = owner.transcoder;
        e.getMessage();
        TransCodeManager.Listener callback1 = owner.callback;
        transcoder.getClass();
        if (callback1 == null) {
            return;
        }
        ((NovelCallbackHolder) callback1).novelCallback.onError(new IllegalArgumentException("当前url内容转换,可能不是指定集"));
    }

    @Override
    public void onNext(Object obj) {
        // Content with no navi or an empty catalog url is not loaded further and is reported as an error.
        XAContent content = (XAContent) obj;
        if (content != null) {
            TransCodeManager transcoder1 = owner.transcoder;
            TransCodeManager.Listener callback1 = owner.callback;
            transcoder1.getClass();
            if (!(callback1 == null)) {
                NovelCallbackHolder novelCallbackHolder = (NovelCallbackHolder) callback1;
                XAContentNavi navi = content.getNavi();
                if (!(navi == null) && !TextUtils.isEmpty(navi.getCatalogUrl())) {
                    CatalogCallback catalogCallback = new CatalogCallback(novelCallbackHolder, content);
                    // 加载目录后一并回调内容与目录
                    novelCallbackHolder.transcoder.loadCatalog(navi.getCatalogUrl(), catalogCallback);
                } else {
                    novelCallbackHolder.novelCallback.onError(new IllegalArgumentException("当前url内容转换,可能不是指定集"));
                }
            }
        } else {
            TransCodeManager transcoder1 = owner.transcoder;
            TransCodeManager.Listener callback = owner.callback;
            transcoder1.getClass();
            if (callback == null) {
                return;
            }
            ((NovelCallbackHolder) callback).novelCallback.onError(new IllegalArgumentException("当前url内容转换,可能不是指定集"));
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHolder disposableHolder = owner.transcoder.htmlHelper;
        // The subscription is added to htmlHelper's disposables only when its active flag is
        // false; otherwise it is not recorded there.
        if (!disposableHolder.active) {
            disposableHolder.disposables.add(d);
        }

        TransCodeManager transcoder1 = owner.transcoder;
        transcoder1.getClass();
    }

    /**
     * Nothing is needed here, because the single onNext already chose the outcome and
     * LoadFinishAction runs the cleanup.
     */
    @Override
    public void onComplete() {
    }
}
