/*
 * Runnable that reports an exposure of its NativeAdapter to the adapter's listener when run, and
 * does nothing if no listener is set then.
 */
package cn.zalretro.adsuyi.adapter.baidu.impl;

/** 
 * 广告展示曝光任务
 */
class NativeAdExposeTask implements Runnable{

    //所属广告
    final NativeAdapter adapter;

    NativeAdExposeTask(NativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        //回调广告展示曝光
        if (null != adapter.getAdListener()) adapter.getAdListener().onAdExpose(adapter);
    }
}
