package com.xa.transcode.spider;

import com.xa.transcode.bean.XATransCodeBookEntity;

import java.util.List;

/**
 * 顺序搜索
 */
public interface ISearchBookSequenceCompleteListener extends ISearchBookCompleteListaner {
    /**
     * 开始搜索
     */
    void onStartSearch();

    /**
     * 搜索中
     */
    void onSequenceSearch(List<XATransCodeBookEntity> bookEntityList);
}
