/*
 * Holds the state that the per-ad adapters share: the position id fixed at construction, plus the
 * listener and platform ad object that the loader sets after loading. releaseAdapter sets a
 * released flag, which NativeAdapter.render checks, and drops the listener, so later relays that
 * null-check it reach no one.
 */
package cn.zalretro.adsuyi.adapter.baidu.impl;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;

/**
 * One loaded Baidu ad (T) for a position, with the ADSuyi listener (L) it reports to until released.
 */
public abstract class AdapterBase<L, T> implements ADSuyiAdInfo {
    private final String posId;
    /**
     * Null before the loader sets it and after release; callers null-check it.
     */
    private L adListener;
    private T adapterAdInfo;
    private boolean released;

    public AdapterBase(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    public L getAdListener() {
        return adListener;
    }

    public void setAdListener(L adListener) {
        this.adListener = adListener;
    }

    public T getAdapterAdInfo() {
        return adapterAdInfo;
    }

    public void setAdapterAdInfo(T adapterAdInfo) {
        this.adapterAdInfo = adapterAdInfo;
    }

    public boolean isReleased() {
        return released;
    }

    @Override
    public void releaseAdapter() {
        // Keeps adapterAdInfo; only the listener is cleared.
        released = true;
        adListener = null;
    }
}
