/*
 * Runnable that holds a NativeAdapter and a Baidu error code. When run, it reports a render
 * failure carrying that code to the adapter's listener, and does nothing if no listener is set.
 */
package cn.zalretro.adsuyi.adapter.baidu.impl;

import cn.zalretro.adsuyi.ad.error.ADSuyiError;

/** 
 * 广告渲染失败任务
 */
class RenderFailTask implements Runnable{

    //所属广告
    final NativeAdapter adapter;

    //错误码
    final int errorCode;

    RenderFailTask(NativeAdapter adapter, int errorCode) {
        this.adapter = adapter;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        //回调广告渲染失败
        if (null != adapter.getAdListener()) adapter.getAdListener().onRenderFailed(adapter,new ADSuyiError(errorCode,"信息流广告渲染失败"));
    }
}
