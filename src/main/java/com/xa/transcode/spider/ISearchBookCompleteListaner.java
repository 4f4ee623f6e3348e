/*
 * Receives the list of XATransCodeBookEntity results from a book search, or the Throwable that
 * ended it.
 */
package com.xa.transcode.spider;

import com.xa.transcode.bean.XATransCodeBookEntity;

import java.util.List;

public interface ISearchBookCompleteListaner {
    void onSuccessSearch(List<XATransCodeBookEntity> bookEntityList);

    void onErrorSearch(Throwable throwable);
}
