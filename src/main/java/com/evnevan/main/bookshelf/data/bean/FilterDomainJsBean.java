/*
 * Holds a list of named entries, each with a name and a urlJson string. There are no setters, so
 * values can arrive only by reflection, and the list is null until then.
 */
package com.evnevan.main.bookshelf.data.bean;

import java.util.List;

public class FilterDomainJsBean {
    private List<ContentDataBean> contentData;

    public List<ContentDataBean> getContentData() {
        return contentData;
    }

    public static class ContentDataBean {
        private String name;
        private String urlJson;

        public String getName() {
            return name;
        }

        public String getUrlJson() {
            return urlJson;
        }
    }
}
