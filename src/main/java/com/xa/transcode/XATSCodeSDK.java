/*
 * Process-wide SDK entry point. init creates a single instance, checks the app id, sets up the API
 * factory and both managers, and starts four requests whose observers fill one shared
 * TranscodeResult. The public obtain methods then hand catalogue, chapter-content and URL
 * conversion to the TransCodeManager and keyword search to the SearchManager. A sequenced search
 * drives rule, domain and API sources against one BookSearcher, whose pendingCount counts the work
 * it starts. onDestroy disposes the held subscriptions and shuts down the task executor, after
 * which sequenced searches no longer post their start notification.
 */
package com.xa.transcode;

import transcode.api.TranscodeApi;
import transcode.observer.DomainObserver;
import transcode.observer.UrlJsonObserver;
import transcode.observer.TranscodeResult;
import transcode.observer.SearchDomainObserver;
import transcode.observer.KeywordsObserver;
import app.transcode.catalog.NovelParser;
import app.transcode.catalog.NovelCallbackHolder;
import app.transcode.catalog.TransCodeManager;
import app.transcode.catalog.ContentFetchTask;
import app.transcode.catalog.UrlCallback;
import transcode.sdk.internal.net.ApiFactory;
import app.net.ListTransformer;
import app.net.ObjectTransformer;
import app.net.DisposableHolder;
import app.rule.RuleSearchTask;
import app.rule.StartNotifyTask;
import app.rule.BookSearcher;
import app.rule.SearchManager;
import app.rule.SearchObserver;
import app.rule.SearchResultObserver;
import app.transcode.exec.TaskDispatcher;

import android.app.Application;
import android.text.TextUtils;

import com.xa.transcode.bean.XAFilterDomainJsBean;
import com.xa.transcode.bean.XASearchResultBean;
import com.xa.transcode.bean.XATransCodeBookEntity;
import com.xa.transcode.maintranscode.IBooksCatalogueCallback;
import com.xa.transcode.maintranscode.IBooksTransContentCallback;
import com.xa.transcode.maintranscode.IBooksTransUrlToNovelCallback;
import com.xa.transcode.spider.ISearchBookCompleteListaner;
import com.xa.transcode.spider.rule.ISpiderRule;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * describe: sdk外部引用
 * initial init()
 * self log type :  DEBUG_TAG_XATS_SDK + msg;
 */

public class XATSCodeSDK {

    /**
     * Prefixed to the messages of the exceptions this class throws.
     */
    public static final String DEBUG_TAG_XATS_SDK = "XATSCodeSDK------log : ";

    //应用id
    private String mAppId;

    /**
     * Set once by init; getInstanceSdk throws until then.
     */
    private static XATSCodeSDK INSTANCE_SDK;

    private XAExternalConfig config;

    private Application mApplication;

    /**
     * 外部调用入口
     */
    public static void init(Application application, String appid) {
        init(application, appid, new XAExternalConfig.Builder().build());
    }

    //防止多次被调用而做出相应调整
    public static void init(Application application, String appid, XAExternalConfig config) {
        // Double-checked locking makes concurrent or repeated init calls create and initialize at
        // most one instance. Later calls ignore their arguments, including a different config.
        if (INSTANCE_SDK == null) {
            synchronized (XATSCodeSDK.class) {
                if (INSTANCE_SDK == null) {
                    INSTANCE_SDK = new XATSCodeSDK(application, appid, config);
                    // doInit runs after the field is assigned, so the getInstanceSdk call inside
                    // it already returns this instance.
                    INSTANCE_SDK.doInit();
                }
            }
        }
    }

    private XATSCodeSDK(Application application, String appid, XAExternalConfig config) {
        setmApplication(application);
        setmAppId(appid);
        this.config = config;
    }

    /**
     * 内部初始化
     * 获取转码相应接口配置
     */
    private void doInit() {

        // Only a null app id is rejected here; an empty string passes.
        if (mAppId == null) {
            throw new IllegalArgumentException(DEBUG_TAG_XATS_SDK + "appid not null or empty");
        }

        //创建接口工厂单例
        if (ApiFactory.instance == null) {
            synchronized (ApiFactory.class) {
                if (ApiFactory.instance == null) {
                    ApiFactory.instance = new ApiFactory();
                }
            }
        }

        // Both managers hold WebViews, which can only be built on the main thread; later calls come
        // from any thread.
        getSpiderManager();
        getTransCodeManager();

        // All four responses below are delivered into this one shared holder, each through its own
        // observer.
        TranscodeResult transcodeResult = TranscodeResult.SharedHolder.INSTANCE;

        ApiFactory.create(TranscodeApi.class).getTranscodingDomainName()
                .compose(new ListTransformer(String.class))
                .subscribe(new DomainObserver(transcodeResult));

        ApiFactory.create(TranscodeApi.class).getZmJson()
                .compose(new ObjectTransformer(XAFilterDomainJsBean.class))
                .subscribe(new UrlJsonObserver(transcodeResult));

        ApiFactory.create(TranscodeApi.class).getForbidTranscodingDomain()
                .compose(new ListTransformer(String.class))
                .subscribe(new SearchDomainObserver(transcodeResult));

        // A null config passed to init falls back to the builder defaults here, which gives a size
        // of 20.
        XAExternalConfig sdkConfig = XATSCodeSDK.getInstanceSdk().getConfig();
        if (sdkConfig == null) {
            sdkConfig = new XAExternalConfig.Builder().build();
        }
        int configSize = sdkConfig.getLocalConfigSize();

        // The configured local config size is sent as the argument of the search-link request.
        ApiFactory.create(TranscodeApi.class).getSearchLinks(configSize)
                .compose(new ListTransformer(String.class))
                .subscribe(new KeywordsObserver(transcodeResult));
    }

    /**
     * Throws until init has run, so every instance method assumes init was called first.
     */
    public static XATSCodeSDK getInstanceSdk() {
        if (INSTANCE_SDK == null) {
            throw new IllegalStateException(DEBUG_TAG_XATS_SDK + "in application init sdk");
        }
        return INSTANCE_SDK;
    }

    /**
     * config : sdk config;
     *
     * @return XAExternalConfig
     */
    public XAExternalConfig getConfig() {
        return config;
    }

    public SearchManager getSpiderManager() {
        return SearchManager.getInstance();
    }

    /**
     * Lazily creates the shared TransCodeManager from the stored Application, using double-checked
     * locking on the class. Throws NullPointerException when no Application was set.
     */
    public TransCodeManager getTransCodeManager() {
        Objects.requireNonNull(mApplication, DEBUG_TAG_XATS_SDK + "mApplication is null,should not null");
        Application application = getmApplication();
        if (TransCodeManager.instance == null) {
            synchronized (TransCodeManager.class) {
                if (TransCodeManager.instance == null) {
                    TransCodeManager.instance = new TransCodeManager(application);
                }
            }
        }
        return TransCodeManager.instance;
    }

    public String getmAppId() {
        return mAppId;
    }

    public Application getmApplication() {
        Objects.requireNonNull(mApplication, DEBUG_TAG_XATS_SDK + "mApplication is null,should not null");
        return mApplication;
    }

    //DEBUG
    public boolean isDebug() {
        // A null config reports debug as off.
        if (this.config != null)
            return this.config.isDebug();
        return false;
    }

    /*
     * self api
     * */

    public void obtainBooksCatalogue(String catalogueUrl, IBooksCatalogueCallback callback) {
        getTransCodeManager().loadCatalog(catalogueUrl, callback);
    }

    public void obtainBooksCurrentCatalogueContent(String bookChapterContentUrl, IBooksTransContentCallback callback) {
        TransCodeManager transCodeManager = getTransCodeManager();
        // The fetch runs as a task on the dispatcher instead of on the calling thread.
        TaskDispatcher.getInstance().execute(new ContentFetchTask(transCodeManager, bookChapterContentUrl, callback));
    }

    //关键词搜索书籍名称-- > 返回书籍列表
    public void obtainBooksRoster(String keyWordBooksName, int pageNum, ISearchBookCompleteListaner iSearchBookCompleteListaner) {
        getSpiderManager().search(keyWordBooksName, pageNum, iSearchBookCompleteListaner);
    }

    /**
     * Passes cacheResult false, so an existing searcher that is not cancelled is kept rather than
     * replaced.
     */
    public void obtainBooksRosterBySequence(String keyWordBooksName, ISearchBookCompleteListaner iSearchBookCompleteListaner) {
        obtainBooksRosterBySequence(false, keyWordBooksName, iSearchBookCompleteListaner);
    }

    /**
     * Starts a combined search only when the current BookSearcher is neither searching nor
     * cancelled; otherwise the call does nothing. For example, a second call made while the first
     * is still searching, with cacheResult false, returns without notifying its listener.
     */
    public void obtainBooksRosterBySequence(boolean cacheResult, String keyWordBooksName, ISearchBookCompleteListaner iSearchBookCompleteListaner) {
        SearchManager spiderManager = getSpiderManager();

        //强制重新搜索或上一次搜索已停止时，停止并丢弃上一次的搜索
        BookSearcher previousSearcher = spiderManager.manager;
        if (cacheResult || (previousSearcher != null && previousSearcher.cancelled)) {
            if (previousSearcher != null) {
                // Cancellation is rechecked under the searcher's lock before it is marked. The
                // reference is then dropped so that the null check below builds a fresh searcher.
                if (!previousSearcher.cancelled) {
                    synchronized (previousSearcher) {
                        if (!previousSearcher.cancelled) {
                            previousSearcher.cancelled = true;
                        }
                    }
                }
                spiderManager.manager = null;
            }
        }

        if (spiderManager.manager == null) {
            spiderManager.manager = new BookSearcher();
        }
        BookSearcher bookSearcher = spiderManager.manager;
        if (!bookSearcher.searching && !bookSearcher.cancelled) {
            bookSearcher.searching = true;
            // The counter restarts at zero, and each source below adds its share before that
            // source is started.
            bookSearcher.pendingCount = 0;
            List<XATransCodeBookEntity> books = bookSearcher.results;
            if (books != null) {
                // The old list is emptied before being replaced, so anything still holding the
                // previous results list sees it empty too.
                books.clear();
            }
            bookSearcher.results = new ArrayList<>();
            // The start notification is posted to the main thread only while the executor is
            // running.
            if (!TaskDispatcher.getInstance().executor.isShutdown()) {
                TaskDispatcher.getInstance().runOnMain(new StartNotifyTask(bookSearcher, iSearchBookCompleteListaner));
            }

            //按规则搜索
            Set<ISpiderRule> rules = SearchManager.getInstance().loadRules();
            // A null rule set adds nothing to the count, but the rule task is still executed.
            if (rules != null) {
                // pendingCount adds one per rule, one per domain, and one for each of the two API
                // calls. For example, 3 rules and 4 domains give 3 + 4 + 2 = 9.
                bookSearcher.pendingCount += rules.size();
            }
            TaskDispatcher.getInstance().execute(new RuleSearchTask(bookSearcher, keyWordBooksName, iSearchBookCompleteListaner));

            //按域名搜索
            bookSearcher.urlTemplates.clear();
            Map<Integer, String> domainMap = SearchManager.getInstance().searchUrls;
            bookSearcher.urlTemplates.putAll(domainMap);
            bookSearcher.pendingCount += domainMap.size();
            bookSearcher.searchSite(keyWordBooksName, iSearchBookCompleteListaner);

            //接口搜索
            bookSearcher.pendingCount++;
            Observable observable = ApiFactory.create(TranscodeApi.class).searchTranscodingBook(keyWordBooksName)
                    .compose(new ListTransformer(XATransCodeBookEntity.class));
            bookSearcher.pendingCount++;
            Observable alertListObservable = ApiFactory.create(TranscodeApi.class).getBookList(keyWordBooksName)
                    .compose(new ListTransformer(XASearchResultBean.KeyWordHYTranscodingAlertList.class));
            // Both API requests subscribe and unsubscribe on the io scheduler and deliver to their
            // observers on the Android main thread.
            observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SearchObserver(bookSearcher, iSearchBookCompleteListaner));
            alertListObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SearchResultObserver(bookSearcher, iSearchBookCompleteListaner));
        }
    }

    //所有小说转码链接unit进行转码
    public void tryToObtainAppointUrlToNovel(String novelUrl, IBooksTransUrlToNovelCallback novelCallback) {
        TransCodeManager transCodeManager = getTransCodeManager();
        NovelCallbackHolder callbackHolder = new NovelCallbackHolder(transCodeManager, novelCallback);
        // Tabs are stripped from the whole URL only when it starts with one; a null URL throws
        // here.
        if (novelUrl.startsWith("\t")) {
            novelUrl = novelUrl.replaceAll("\t", "");
        }
        //只处理http链接，且同一时间只进行一次转换
        if (!TextUtils.isEmpty(novelUrl) && novelUrl.startsWith("http") && !transCodeManager.initialized) {
            // The flag is set before the JS call, so further calls are skipped while it stays set.
            // The escaped URL goes in as the argument for the script's single-quoted placeholder.
            transCodeManager.initialized = true;
            transCodeManager.jsManager.callJs("getPcUrlFromMobile('%s')", new UrlCallback(transCodeManager, callbackHolder), escapeJsString(novelUrl));
        }
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Calling this creates the TransCodeManager if it does not exist yet, because it goes through
     * getTransCodeManager.
     */
    public void onDestroy() {
        DisposableHolder disposableHolder = getTransCodeManager().htmlHelper;
        disposableHolder.active = true;
        disposableHolder.disposables.dispose();
        // The holder keeps no disposable container after this.
        disposableHolder.disposables = null;

        // Once shut down, obtainBooksRosterBySequence skips its start notification, since it
        // checks isShutdown first.
        TaskDispatcher.getInstance().executor.shutdown();
    }

    public void setmAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    /**
     * Also stores the Application as NovelParser's static context, so the parser sees whichever
     * Application was set last.
     */
    public void setmApplication(Application mApplication) {
        this.mApplication = mApplication;
        NovelParser.appContext = mApplication;
    }
}
