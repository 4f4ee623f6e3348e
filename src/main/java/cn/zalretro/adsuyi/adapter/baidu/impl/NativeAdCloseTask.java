/*
 * Runnable that reports a close of its NativeAdapter to the adapter's listener when run, and does
 * nothing if no listener is set then.
 */
package cn.zalretro.adsuyi.adapter.baidu.impl;

/** 
 * 关闭任务
 */
class NativeAdCloseTask implements Runnable{

    //所属广告
    final NativeAdapter adapter;

    NativeAdCloseTask(NativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        //回调广告关闭回调
        if (null != adapter.getAdListener()) adapter.getAdListener().onAdClose(adapter);
    }
}
