/*
 * Groups six consecutive int codes, 10010 to 10015, inside an annotation type with SOURCE
 * retention. The annotation exists only in source and cannot be read by reflection at run time,
 * while the constants stay usable as ordinary compile-time ints.
 */
package com.xa.transcode.spider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SEARCH_TYPE_SOURCE {
    int SEARCH_SHENMA_SOURCE = 10010;
    int SEARCH_BAIDU_SOURCE = 10011;
    int SEARCH_360_SOURCE = 10012;
    int SEARCH_TOUTIAO_SOURCE = 10013;
    int SEARCH_BING_SOURCE = 10014;
    int SEARCH_SOGOU_SOURCE = 10015;
}
