/*
 * Drives book searches from several sources and merges the results for one listener. A lazily
 * built singleton holds a JavaScript-enabled WebView, a cache of spider rule instances by class,
 * and search-engine URL templates by site id. loadRules and findRuleByUrl serve other tasks from
 * the shared rule cache. search starts four observables: a rule search that pings five random
 * rules and queries the three best, a search-engine page run through injected script, and two API
 * calls. zip waits for one list from each, turns errors into empty lists, merges and de-duplicates
 * them, and calls the listener on the main thread.
 */
package app.rule;

import android.util.ArrayMap;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import transcode.sdk.internal.net.ApiFactory;
import app.transcode.catalog.NovelParser;
import app.transcode.exec.GsonManager2;
import transcode.observer.TranscodeResult;
import app.net.ListTransformer;
import app.transcode.search.buffer.Token;
import transcode.api.TranscodeApi;

import com.xa.transcode.XATSCodeSDK;
import com.xa.transcode.bean.XASearchResultBean;
import com.xa.transcode.bean.XATransCodeBookEntity;
import com.xa.transcode.spider.ISearchBookCompleteListaner;
import com.xa.transcode.spider.entity.XABook;
import com.xa.transcode.spider.rule.BiqugeInfoSpiderRule;
import com.xa.transcode.spider.rule.CitsSpiderRule;
import com.xa.transcode.spider.rule.DdxsSpiderRule;
import com.xa.transcode.spider.rule.Du1Du1SpiderRule;
import com.xa.transcode.spider.rule.FourNovelSpiderRule;
import com.xa.transcode.spider.rule.ISpiderRule;
import com.xa.transcode.spider.rule.IxsSpiderRule;
import com.xa.transcode.spider.rule.ShuHuiSpiderRule;
import com.xa.transcode.spider.rule.SilukSpiderRule;
import com.xa.transcode.spider.rule.TcxswSpiderRule;
import com.xa.transcode.spider.rule.WsgSpiderRule;
import com.xa.transcode.spider.rule.XBqglaSpiderRule;
import com.xa.transcode.spider.rule.YiDuSpiderRule;
import com.xa.transcode.spider.rule.YiRuanSpiderRule;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class SearchManager {
    /**
     * Created on the first getInstance call and read without locking once set.
     */
    public static SearchManager instance;
    /**
     * Shared WebView that loads every search-engine page; search drives it from the main thread.
     */
    public WebView webView;
    public BookSearcher manager;
    /**
     * Holds one rule instance per class, filled lazily by loadRules and searchRules; findRuleByUrl
     * only sees rules already created here.
     */
    public Map<Class, ISpiderRule> ruleCache = new ArrayMap<>();
    /**
     * Picks rule classes at random in searchRules.
     */
    public Random random = new Random();
    /**
     * Maps a site id to a URL template whose single %s receives the URL-encoded keyword.
     */
    public Map<Integer, String> searchUrls = new HashMap<>();
    /**
     * Keyed by the full template string, not by site id; the value is the name passed to the
     * injected script's getSupportUrl call.
     */
    public Map<String, String> siteNames = new HashMap<>();
    /**
     * Pool of thirteen rule classes sampled by searchRules; it must hold at least five distinct
     * classes or the sampling loop cannot finish.
     */
    public final Class[] ruleClasses = {ShuHuiSpiderRule.class, YiDuSpiderRule.class, BiqugeInfoSpiderRule.class,
            DdxsSpiderRule.class, Du1Du1SpiderRule.class, FourNovelSpiderRule.class,
            IxsSpiderRule.class, TcxswSpiderRule.class, WsgSpiderRule.class,
            SilukSpiderRule.class, XBqglaSpiderRule.class, YiRuanSpiderRule.class, CitsSpiderRule.class
    };

    /**
     * Builds the WebView and both lookup tables, taking the context from the SDK instance.
     */
    public SearchManager() {
        try {
            new WebView(XATSCodeSDK.getInstanceSdk().getmApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView = new WebView(XATSCodeSDK.getInstanceSdk().getmApplication());
        // Scripts must be enabled for the injected search script and evaluateJavascript to run.
        webView.getSettings().setJavaScriptEnabled(true);

        // Ids 10010 to 10015 are the siteId values search accepts; an id missing from this map
        // gives a null URL.
        searchUrls.put(10010, "https://m.sm.cn/s?q=%s");
        searchUrls.put(10012, "https://www.so.com/s?ie=utf-8&fr=none&src=360sou_newhome&q=%s");
        searchUrls.put(10011, "https://www.baidu.com/s?ie=utf-8&wd=%s");
        searchUrls.put(10013, "https://so.toutiao.com/search/?keyword=%s&pd=synthesis&source=input&original_source=&in_ogs=");
        searchUrls.put(10014, "https://cn.bing.com/search?FORM=QBRE&sp=1&q=%s");
        searchUrls.put(10015, "https://m.sogou.com/web/searchList.jsp?keyword=%s");

        // Each lookup reuses the template just stored, so both maps must change together when a
        // site is added.
        siteNames.put(searchUrls.get(10010), "sm");
        siteNames.put(searchUrls.get(10012), "360");
        siteNames.put(searchUrls.get(10011), "baidu");
        siteNames.put(searchUrls.get(10013), "toutiao");
        siteNames.put(searchUrls.get(10014), "bing");
        siteNames.put(searchUrls.get(10015), "sogou");
    }

    /**
     * Uses double-checked lazy creation; the first caller pays for building the WebView.
     */
    public static SearchManager getInstance() {
        if (instance == null) {
            synchronized (SearchManager.class) {
                if (instance == null) {
                    instance = new SearchManager();
                }
            }
        }
        return instance;
    }

    /**
     * 抓取规则列表
     */
    public Set<ISpiderRule> loadRules() {
        // Rule names are simple class names held by TranscodeResult's shared holder; null or an
        // empty list yields null rather than an empty set.
        List<String> ruleNames = TranscodeResult.SharedHolder.INSTANCE.keywords;
        if (ruleNames == null || ruleNames.size() == 0) {
            return null;
        }
        Set<ISpiderRule> rules = new HashSet<>(ruleNames.size());
        // Derives the rule package from a known rule class. For
        // com.xa.transcode.spider.rule.BiqugeInfoSpiderRule the prefix is
        // com.xa.transcode.spider.rule., so the name DdxsSpiderRule resolves to
        // com.xa.transcode.spider.rule.DdxsSpiderRule.
        String commonParentPackageName = BiqugeInfoSpiderRule.class.getName();
        commonParentPackageName = commonParentPackageName.substring(0, commonParentPackageName.lastIndexOf(".")) + ".";
        for (String ruleName: ruleNames) {
            String name = commonParentPackageName + ruleName;
            try {
                // An unknown name throws ClassNotFoundException, which is logged, and that name is
                // skipped.
                Class clazz = Class.forName(name);
                ISpiderRule rule = ruleCache.get(clazz);
                if (rule == null) {
                    try {
                        // Reflection needs a public no-argument constructor; the instance is
                        // cached so later loads share it.
                        rule = (ISpiderRule) clazz.newInstance();
                        ruleCache.put(clazz, rule);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                rules.add(rule);
            } catch (ClassNotFoundException exception) {
                exception.printStackTrace();
            }
        }

        return rules;
    }

    /**
     * Returns the first cached rule whose base URL host equals the catalog URL's host. Only hosts
     * are compared, so a rule still matches when the scheme, port or path differ. A malformed
     * catalog URL, a malformed base URL that is reached before a match, or no match gives null.
     * Among rules sharing a host, the cache's iteration order decides.
     */
    public ISpiderRule findRuleByUrl(String catalogUrl) {
        try {
            URL rawUrl = new URL(catalogUrl);
            for (ISpiderRule rule: ruleCache.values()) {
                URL newUrl = new URL(rule.getBaseUrl());
                if (rawUrl.getHost().equals(newUrl.getHost())) {
                    return rule;
                }
            }
        } catch (MalformedURLException e) {
        }
        return null;
    }

    /**
     * Samples five distinct rules, pings each one's host and stores the result on the rule, then
     * keeps the three that RuleComparator ranks first. It queries those for the keyword and emits
     * the non-null books as one list. Everything except the emit runs under this manager's lock,
     * so concurrent searches run one at a time and never mix pingNet values on the shared rule
     * instances.
     */
    private void searchRules(String keyword, ObservableEmitter<List<XABook>> emitter) {
        List<XABook> resultBeans = null;
        synchronized (this) {
            final int COUNT = 5;
            Set<ISpiderRule> rules = new HashSet<>(COUNT);
            for (int i = 0; i < COUNT; i++) {
                int ruleIndex = random.nextInt(ruleClasses.length);
                Class clazz = ruleClasses[ruleIndex];
                // A cache hit returns the same instance each time, so a repeated class produces an
                // entry the set already contains.
                ISpiderRule rule = ruleCache.get(clazz);
                if (rule == null) {
                    try {
                        rule = (ISpiderRule) clazz.newInstance();
                        ruleCache.put(clazz, rule);
                    } catch (Exception exception) {
                    }
                }
                // Draws are with replacement, and a rule already in the set undoes the step. For
                // draws 3, 7, 3, the third draw is repeated until a new class comes up.
                if (!rules.contains(rule)) {
                    rules.add(rule);
                } else {
                    i--;
                }
            }
            for (ISpiderRule rule: rules) {
                // Only the scheme prefix is removed, so any path or trailing slash in the base URL
                // stays in the ping target.
                String domain = rule.getBaseUrl().replace("http://", "");
                domain = domain.replace("https://", "");
                Token pingNet = new Token(domain, 1, 1, new StringBuffer());

                // Sends one echo request with a one-second deadline; the target is read back from
                // the token's text.
                String cmd = "ping -c 1 -w 1 " + pingNet.text;
                Process process = null;
                BufferedReader reader = null;
                // 进程为空时不输出完整的 ping 日志
                boolean processMissing = false;
                try {
                    process = Runtime.getRuntime().exec(cmd);
                    if (process == null) {
                        if (XATSCodeSDK.getInstanceSdk().isDebug()) {
                            Log.e("PingNet", "ping fail:process is null.");
                        }
                        NovelParser.appendLine(pingNet.buffer, "ping fail:process is null.");
                        processMissing = true;
                    } else {
                        // Output is read to the end before waitFor, so the child process cannot
                        // stall on a full output pipe.
                        reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                        String line;
                        BigDecimal total = BigDecimal.valueOf(0);
                        int count = 0;
                        while ((line = reader.readLine()) != null) {
                            if (XATSCodeSDK.getInstanceSdk().isDebug()) {
                                Log.e("PingNet", line);
                            }
                            NovelParser.appendLine(pingNet.buffer, line);
                            // A line without a time yields null and only adds to the log; each
                            // parsed time adds to both the total and the count.
                            BigDecimal num = NovelParser.parsePingTime(line);
                            if (num != null) {
                                count++;
                                total = total.add(num);
                            }
                        }
                        if (count >0) {
                            // Averages to two decimals, then rounds half up to a whole number.
                            // Times 10.2 and 11.3 give 21.5 / 2 = 10.75, which becomes 11. With no
                            // parsed time, position keeps the value the token was built with.
                            String timeStr = total.divide(BigDecimal.valueOf(count), 2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
                            int time = new BigDecimal(timeStr).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                            pingNet.position = time;
                        }
                        // Exit status 0 is logged as success; any other status only logs a failure
                        // line and keeps whatever time was parsed.
                        int status = process.waitFor();

                        if (status == 0) {
                            if (XATSCodeSDK.getInstanceSdk().isDebug()) {
                                Log.e("PingNet", "exec cmd success:" + cmd);
                            }
                            NovelParser.appendLine(pingNet.buffer, "exec cmd success:" + cmd);
                        } else {
                            NovelParser.appendLine(pingNet.buffer, "exec cmd fail.");
                        }
                        if (XATSCodeSDK.getInstanceSdk().isDebug()) {
                            Log.e("PingNet", "exec finished.");
                        }
                        NovelParser.appendLine(pingNet.buffer, "exec finished.");
                    }
                } catch (Exception e) {
                    // Any failure here, including an interrupted wait, is only logged, and the
                    // rule still gets the token with whatever was gathered.
                    e.printStackTrace();
                } finally {
                    if (XATSCodeSDK.getInstanceSdk().isDebug()) {
                        Log.e("PingNet", "ping exit.");
                    }
                    // Runs on every path, so the child process and its stream are released before
                    // the next rule is pinged.
                    if (process != null) {
                        process.destroy();
                    }
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (!processMissing && XATSCodeSDK.getInstanceSdk().isDebug()) {
                    Log.e("PingNet", pingNet.buffer.toString());
                }
                // The token is stored on the shared rule instance before the rules are ranked.
                rule.pingNet = pingNet;
            }

            // 挑选出网络最好的3个
            List<ISpiderRule> rs = new ArrayList<>(rules);
            // RuleComparator, given this manager, decides the order; Math.min keeps the cut valid
            // when fewer than three rules are present.
            Collections.sort(rs, new RuleComparator(this));
            rs = rs.subList(0, Math.min(rs.size(), 3));
            // Going back into a HashSet means the queries below do not follow the ranking order.
            rules = new HashSet<>(rs);

            resultBeans = new ArrayList<>();
            // 搜索结果
            for (ISpiderRule rule: rules) {
                // Queries run one after another inside the lock, so the whole search waits on the
                // slowest site.
                XABook book = rule.obtainContent(keyword);
                if (book != null) {
                    resultBeans.add(book);
                }
            }
        }
        // Only onNext is signalled, outside the lock; an empty list is emitted when no rule found
        // a book.
        emitter.onNext(resultBeans);
    }

    /**
     * 搜索书籍
     */
    public void search(String keyword, int siteId, ISearchBookCompleteListaner listaner) {
        // A one-element array lets the anonymous observer below update the count, because captured
        // locals must be effectively final.
        final int[] errorCount = {0};

        // 抓取规则书籍
        Observable<List<XATransCodeBookEntity>> disposable = Observable.create(new ObservableOnSubscribe<List<XABook>>() {
            @Override
            public void subscribe(ObservableEmitter<List<XABook>> emitter) throws Exception {
                // Runs on an io-scheduler thread chosen by subscribeOn below; searchRules blocks
                // on pings and network queries.
                searchRules(keyword, emitter);
            }
        }).map(new Function<List<XABook>, List<XATransCodeBookEntity>>() {
            @Override
            public List<XATransCodeBookEntity> apply(List<XABook> entities) throws Exception {
                // Each book becomes a PC-sourced entity built from its name and catalog URL, in
                // the order of the emitted list.
                List<XATransCodeBookEntity> list = new ArrayList<>();
                for (XABook book : entities) {
                    XATransCodeBookEntity baseEntity = new XATransCodeBookEntity(book.getBookName(), book.getCatalogUrl());
                    baseEntity.setSource(XATransCodeBookEntity.SOURCE.SOURCE_PC);
                    list.add(baseEntity);
                }
                return list;
            }
        }).subscribeOn(Schedulers.io());
        // 添加订阅处理
        disposable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<XATransCodeBookEntity>>() {
            // Subscribing here starts a rule search on the io scheduler. Every callback of this
            // observer is empty, so nothing reaches the listener from it.
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(List<XATransCodeBookEntity> baseEntities) {
            }

            @Override
            public void onError(Throwable e) { }

            @Override
            public void onComplete() { }
        });

        // 抓取网站书籍
        Observable<List<XATransCodeBookEntity>> dis = Observable.create(new ObservableOnSubscribe<List<XATransCodeBookEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<XATransCodeBookEntity>> emitter) throws Exception {
                // Runs on the main thread, chosen by subscribeOn, as WebView calls must.
                String url = searchUrls.get(siteId);
                // 去除空格
                String word = URLEncoder.encode(keyword.replaceAll("\\s*", ""), "UTF-8");
                String name = siteNames.get(url);
                webView.loadUrl(String.format(url, word));
                // The client is installed right after loadUrl and replaces any client left by a
                // previous search on this shared WebView.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String urlStr) {
                        // The script text comes from TranscodeResult's shared holder. It gets a
                        // javascript: prefix and is followed by a call to getSupportUrl with the
                        // site name, whose result evaluateJavascript returns.
                        String js = TranscodeResult.SharedHolder.INSTANCE.urlJson;
                        js = "javascript:" + js + "\n"
                                + "getSupportUrl('" + name + "')";

                        // value is the script's result as a JSON string; it is parsed as a list of
                        // book entities.
                        webView.evaluateJavascript(js, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                //解析json
                                Type type = new BookListToken().getType();
                                List<XATransCodeBookEntity> list;
                                try {
                                    // Any parse error, such as a result that is not a list, is
                                    // logged and treated as no list.
                                    list = GsonManager2.INSTANCE.gson.fromJson(value, type);
                                } catch (Exception e) {
                                    Log.d("GsonManager", "json \u89e3\u6790\u5931\u8d25");
                                    list = null;
                                }
                                if (null != list && list.size() != 0) {
                                    // Parsed entities are marked as script-sourced.
                                    for (XATransCodeBookEntity entity : list) {
                                        entity.setName(entity.getName());
                                        entity.setSource(XATransCodeBookEntity.SOURCE.SOURCE_JS);
                                    }
                                }

                                // A missing list still emits an empty one before completing, so
                                // zip receives an item from this source once a page finishes
                                // loading.
                                if (null == list) {
                                    emitter.onNext(new ArrayList<XATransCodeBookEntity>());
                                    emitter.onComplete();
                                } else {
                                    emitter.onNext(list);
                                    emitter.onComplete();
                                }
                            }
                        });
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());

        // 抓取XA书籍
        Observable<List<XATransCodeBookEntity>> dis2 = ApiFactory.create(TranscodeApi.class).searchTranscodingBook(keyword)
                .compose(new ListTransformer(XATransCodeBookEntity.class));

        // 抓取HYkeyword书籍
        Observable<List<XASearchResultBean.KeyWordHYTranscodingAlertList>> disposable3 = ApiFactory.create(TranscodeApi.class).getBookList(keyword)
                .compose(new ListTransformer(XASearchResultBean.KeyWordHYTranscodingAlertList.class));

        // 将4个请求的结果合并为一个集合
        Observable.zip(
                disposable.onErrorReturn(new Function<Throwable, List<XATransCodeBookEntity>>() {
                    // Each source maps an error to an empty list, so one failing request does not
                    // stop zip from merging the others.
                    @Override
                    public List<XATransCodeBookEntity> apply(Throwable throwable) throws Exception {
                        return new ArrayList<>();
                    }
                }), dis.onErrorReturn(new Function<Throwable, List<XATransCodeBookEntity>>() {
                    @Override
                    public List<XATransCodeBookEntity> apply(Throwable throwable) throws Exception {
                        return new ArrayList<>();
                    }
                }), dis2.onErrorReturn(new Function<Throwable, List<XATransCodeBookEntity>>() {
                    @Override
                    public List<XATransCodeBookEntity> apply(Throwable throwable) throws Exception {
                        return new ArrayList<>();
                    }
                }), disposable3.onErrorReturn(new Function<Throwable, List<XASearchResultBean.KeyWordHYTranscodingAlertList>>() {
                    @Override
                    public List<XASearchResultBean.KeyWordHYTranscodingAlertList> apply(Throwable throwable) throws Exception {
                        return new ArrayList<>();
                    }
                }),
                new Function4<List<XATransCodeBookEntity>, List<XATransCodeBookEntity>, List<XATransCodeBookEntity>, List<XASearchResultBean.KeyWordHYTranscodingAlertList>, List<XATransCodeBookEntity>>() {
                    @Override
                    public List<XATransCodeBookEntity> apply(List<XATransCodeBookEntity> entityList, List<XATransCodeBookEntity> entities, List<XATransCodeBookEntity> xaTransCodeBookEntities, List<XASearchResultBean.KeyWordHYTranscodingAlertList> keyWordHYTranscodingAlertLists) throws Exception {
                        // Order before de-duplication: rule results, script results, API results,
                        // then server keywords converted to entities.
                        List<XATransCodeBookEntity> list = new ArrayList<>();
                        list.addAll(entityList);
                        list.addAll(entities);
                        list.addAll(xaTransCodeBookEntities);

                        if (null != keyWordHYTranscodingAlertLists) {
                            // Each keyword becomes a server-sourced entity, with the keyword as
                            // its name and the skip URL as its link.
                            for (XASearchResultBean.KeyWordHYTranscodingAlertList keyWordBean : keyWordHYTranscodingAlertLists) {
                                XATransCodeBookEntity baseEntity = new XATransCodeBookEntity();
                                baseEntity.setName(keyWordBean.getKeyword());
                                baseEntity.setUrl(keyWordBean.getSkipUrl());
                                baseEntity.setSource(XATransCodeBookEntity.SOURCE.SOURCE_SEVER);
                                list.add(baseEntity);
                            }
                        }

                        // 去除重复请求数据
                        list = new ArrayList<>(new HashSet<>(list));

                        // The list has passed through a HashSet, so duplicates follow the entity's
                        // equals and hashCode, and the merged order is not kept.
                        return list;
                    }
                })
                // 在IO线程发起的请求，需要切回UI线程显示结果
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<XATransCodeBookEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<XATransCodeBookEntity> data) {
                        // Called on the main thread after all four sources have each delivered a
                        // list.
                        listaner.onSuccessSearch(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when the zip or the merge function fails, because source errors
                        // were already replaced by empty lists.
                        errorCount[0]++;
                        // 出现错误时显示
                        if (errorCount[0] >= 1) {
                            listaner.onErrorSearch(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
