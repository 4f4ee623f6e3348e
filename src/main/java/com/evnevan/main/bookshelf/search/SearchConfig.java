/*
 * Holds search-engine configuration. A singleton maps engine ids to logos, a static table maps
 * engine ids to URL templates whose %s takes the query, and filter tab names from SystemRepository
 * map to tab icons. bindUrlWeight reorders a result list in place: it drops forbidden domains,
 * pulls out genuine-domain entries, assigns weights, sorts the rest, then reinserts the genuine
 * entries.
 */
package com.evnevan.main.bookshelf.search;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.Domain;
import com.evnevan.main.bookshelf.data.bean.SearchTypeEntity;
import com.evnevan.main.bookshelf.data.bean.SystemRepository;
import com.evnevan.main.bookshelf.data.bean.TransCodeBookEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SearchConfig {

    /**
     * Matched by substring in bindUrlWeight; a URL containing any of these is moved out of the
     * list before sorting.
     */
    private static List<String> sGenuineDomain;

    static {
        sGenuineDomain = Arrays.asList("qidian.com", "sm-tc.cn", "zhangyue.com", "shuqi.com", "heiyan.com");
    }

    /**
     * mSearchIcons is already initialised here even though it is declared below, because instance
     * field initialisers run before the constructor body. Only three engines get a logo.
     */
    private SearchConfig() {
        mSearchIcons.put(SearchWeb.SEARCH_SHENMA, R.mipmap.logo_shenma);
        mSearchIcons.put(SearchWeb.SEARCH_360, R.mipmap.logo_360);
        mSearchIcons.put(SearchWeb.SEARCH_BAIDU, R.mipmap.logo_baidu);
    }

    private static class Holder {
        private static final SearchConfig INSTANCE = new SearchConfig();
    }

    public static SearchConfig getInstance() {
        return Holder.INSTANCE;
    }

    private SparseIntArray mSearchIcons = new SparseIntArray(5);

    /**
     * SparseIntArray.get returns 0 for a missing key, so an unregistered id such as SEARCH_TOUTIAO
     * (15) falls back to the Shenma logo.
     */
    public int getSearchLogo(int engine) {
        int logo = mSearchIcons.get(engine);
        return (logo == 0) ? R.mipmap.logo_shenma : logo;
    }

    /**
     * Returns null when there is no filter tab list. Otherwise it returns one entry per tab, in
     * tab order, with -1 for a name matching no TabType constant.
     */
    public int[] getSearchLogoArray() {
        int[] array = null;
        List<String> lists = SystemRepository.getInstance().getFilterTab();
        if (lists != null) {
            array = new int[lists.size()];
            for (int i = 0; i < lists.size(); i++) {
                String searchName = lists.get(i);
                int drawableId = -1;
                switch (searchName) {
                    case TabType.SEARCH_BAIDU:
                        drawableId = R.mipmap.ic_zm_baidu;
                        break;
                    case TabType.SEARCH_TOUTIAO:
                        drawableId = R.mipmap.ic_zm_tt;
                        break;
                    case TabType.SEARCH_BING:
                        drawableId = R.mipmap.ic_zm_bing;
                        break;
                    case TabType.SEARCH_SOUGU:
                        drawableId = R.mipmap.ic_zm_sougou;
                        break;
                    case TabType.SEARCH_360:
                        drawableId = R.mipmap.ic_zm_360;
                        break;
                    case TabType.SEARCH_SHENMA:
                        drawableId = R.mipmap.ic_zm_shenma;
                        break;
                }
                array[i] = drawableId;
            }
        }
        return array;
    }

    public static void bindUrlWeight(List<TransCodeBookEntity> lists) {
        List<Domain> domainLists = SystemRepository.getInstance().getDomainLists();
        List<Domain> forbidLists = SystemRepository.getInstance().getForbidDomainList();
        List<TransCodeBookEntity> genuineLists = new ArrayList<>();
        if (lists == null || domainLists == null) {
            return;
        }
        int customWebCount = 0;
        if (lists != null && !lists.isEmpty()) {
            // Walks backwards so that remove(i) only shifts entries already visited. As a result,
            // genuineLists holds those entries in reverse of their original order.
            for (int i = lists.size() - 1; i >= 0; i--) {
                TransCodeBookEntity entity = lists.get(i);
                if (isContain(forbidLists, entity.getUrl())) {
                    lists.remove(i);
                } else if (isContainString(sGenuineDomain, entity.getUrl())) {
                    genuineLists.add(entity);
                    lists.remove(i);
                } else if (entity.getSource() == 3) {
                    // With 4 configured domains, for example, a source-3 entry gets weight 5.
                    entity.setWeight(domainLists.size() + 1);
                    customWebCount++;
                } else {
                    // There is no break, so when several domain URLs are substrings of the entry
                    // URL, the last match sets the weight. With no match the entity keeps its
                    // existing weight.
                    for (Domain domain : domainLists) {
                        String url = domain.getUrl();
                        if (entity.getUrl().contains(url)) {
                            entity.setWeight(domain.getWeight());
                        }
                    }
                }
            }

            Collections.sort(lists);

            // Genuine entries go back in after the custom entries, or else at index 3. With 2 or
            // fewer remaining entries they are appended. Example: 5 remaining, 2 custom, 1 genuine
            // gives insertion at index 2 and a list of 6.
            if (customWebCount > 1) {
                lists.addAll(customWebCount, genuineLists);
            } else {
                // Also reached with exactly one custom entry, so that case uses these size rules
                // rather than the custom count.
                if (lists.size() <= 2) {
                    lists.addAll(genuineLists);
                } else if (lists.size() > 2) {
                    lists.addAll(3, genuineLists);
                }
            }
        }
    }

    private static SparseArray<SearchTypeEntity> sSearchEntity = new SparseArray();

    static {
        sSearchEntity.put(SearchWeb.SEARCH_SHENMA, new SearchTypeEntity("https://m.sm.cn/s?q=%s", SearchWeb.SEARCH_SHENMA, "sm"));
        sSearchEntity.put(SearchWeb.SEARCH_360, new SearchTypeEntity("https://www.so.com/s?ie=utf-8&fr=none&src=360sou_newhome&q=%s", SearchWeb.SEARCH_360, "360"));
        sSearchEntity.put(SearchWeb.SEARCH_BAIDU, new SearchTypeEntity("https://www.baidu.com/s?ie=utf-8&wd=%s", SearchWeb.SEARCH_BAIDU, "baidu"));
        sSearchEntity.put(SearchWeb.SEARCH_TOUTIAO, new SearchTypeEntity("https://so.toutiao.com/search/?keyword=%s&pd=synthesis&source=input&original_source=&in_ogs=", SearchWeb.SEARCH_TOUTIAO, "toutiao"));
        sSearchEntity.put(SearchWeb.SEARCH_BING, new SearchTypeEntity("https://cn.bing.com/search?FORM=QBRE&sp=1&q=%s", SearchWeb.SEARCH_BING, "bing"));
        sSearchEntity.put(SearchWeb.SEARCH_SOUGU, new SearchTypeEntity("https://m.sogou.com/web/searchList.jsp?keyword=%s", SearchWeb.SEARCH_SOUGU, "sogou"));
    }

    public static SearchTypeEntity getSearchEntity(int searchWebType) {
        return sSearchEntity.get(searchWebType);
    }

    private static boolean isContain(List<Domain> domainList, String url) {
        for (Domain domain : domainList) {
            // The m.qidian.com check sits inside the loop, so it only applies when domainList has
            // an entry. With an empty forbid list such a URL instead matches qidian.com in
            // sGenuineDomain.
            if (url.contains(domain.getUrl()) || url.contains("m.qidian.com")) {
                return true;
            }
        }
        return false;
    }

    private static boolean isContainString(List<String> domainList, String key) {
        if (domainList == null || domainList.isEmpty() || TextUtils.isEmpty(key)) {
            return false;
        }
        for (String domain : domainList) {
            if (key.contains(domain)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Engine ids used as keys in both mSearchIcons and sSearchEntity.
     */
    public interface SearchWeb {
        int SEARCH_360 = 13;
        int SEARCH_BAIDU = 14;
        int SEARCH_TOUTIAO = 15;
        int SEARCH_BING = 16;
        int SEARCH_SOUGU = 17;
        int SEARCH_SHENMA = 12;
    }

    /**
     * Compared exactly with the filter tab strings in getSearchLogoArray.
     */
    public interface TabType {
        String SEARCH_SHENMA = "神马搜索";
        String SEARCH_360 = "360搜索";
        String SEARCH_BAIDU = "百度搜索";
        String SEARCH_TOUTIAO = "头条搜索";
        String SEARCH_BING = "必应搜索";
        String SEARCH_SOUGU = "搜狗搜索";
    }
}
