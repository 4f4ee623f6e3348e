/*
 * Runnable that reports a click on its NativeAdapter to the adapter's listener when run, and does
 * nothing if no listener is set then.
 */
package cn.zalretro.adsuyi.adapter.baidu.impl;

/** 
 * 广告信息流点击任务
 */
class NativeAdClickTask implements Runnable{

    //所属广告
    final NativeAdapter adapter;

    NativeAdClickTask(NativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        //回调广告点击
        if (null != adapter.getAdListener()) adapter.getAdListener().onAdClick(adapter);
    }
}
