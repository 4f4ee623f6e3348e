/*
 * Holds a list of named entries, each pairing a name with a urlJson string.
 */
package com.xa.transcode.bean;

import java.util.List;

public class XAFilterDomainJsBean {

    /**
     * Null until set; the list is stored and returned by reference, not copied.
     */
    private List<ContentDataBean> contentData;

    public List<ContentDataBean> getContentData() {
        return contentData;
    }

    public void setContentData(List<ContentDataBean> contentData) {
        this.contentData = contentData;
    }

    public static class ContentDataBean {

        private String name;
        /**
         * Kept as a plain String; nothing in this class parses or checks its contents.
         */
        private String urlJson;

        public String getName() {
            return name;
        }

        public String getUrlJson() {
            return urlJson;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrlJson(String urlJson) {
            this.urlJson = urlJson;
        }
    }
}
