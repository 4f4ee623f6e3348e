package com.dalletia.network.runtime.cache;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description: 请求的缓存策略
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({CacheMode.NO_CACHE, CacheMode.FIRST_CACHE_THEN_NETWORK, CacheMode.IF_NONE_CACHE_REQUEST, CacheMode.REQUEST_FAILED_READ_CACHE})
public @interface CacheMode {

    //默认策略，不使用缓存
    int NO_CACHE = 0x0;

    //首先使用缓存，同时请求网络
    int FIRST_CACHE_THEN_NETWORK = 0x1;

    //如果缓存不存在才请求网络，否则使用缓存
    int IF_NONE_CACHE_REQUEST = 0x3;

    //先请求网络，如果请求网络失败，则读取缓存，如果都失败返回error
    int REQUEST_FAILED_READ_CACHE = 0x4;

}
