/*
 * Maps a platform key to a newly built platform initer, passing along the context, user id and
 * config. The six keys are the same as in PlatformAdControllerFactory, so any platform this
 * factory can initialize can also get a controller factory there.
 */
package com.belrivel.adsdk.controller.factory;

import android.content.Context;

import com.belrivel.adsdk.admob.AdMobPlatformIniter;
import com.belrivel.adsdk.adsuyi.AdSuyiPlatformIniter;
import com.belrivel.adsdk.gdt.GdtPlatformIniter;
import com.belrivel.adsdk.google.GooglePlatformIniter;
import com.belrivel.adsdk.quying.QuyingPlatformIniter;
import com.belrivel.adsdk.support.base.BaseAdPlatformIniter;
import com.belrivel.adsdk.support.base.IAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;
import com.belrivel.adsdk.toutiao.ToutiaoPlatformIniter;

public class IniterFactory {

    /**
     * Each call builds a fresh initer; an unrecognized key returns null, and a null key throws
     * NullPointerException from the switch on a String.
     */
    public static IAdPlatformIniter create(Context context, String platform, String userId, AdConfig adConfig) {
        BaseAdPlatformIniter adPlatformIniter = null;
        switch (platform) {
            case "tt":
                adPlatformIniter = new ToutiaoPlatformIniter(context, userId, adConfig);
                break;
            case "gdt":
                adPlatformIniter = new GdtPlatformIniter(context, userId, adConfig);
                break;
            case "adSuyi":
                adPlatformIniter = new AdSuyiPlatformIniter(context, userId, adConfig);
                break;
            case "google":
                adPlatformIniter = new GooglePlatformIniter(context, userId, adConfig);
                break;
            case "dalletia":
                adPlatformIniter = new AdMobPlatformIniter(context, userId, adConfig);
                break;
            case "quying":
                adPlatformIniter = new QuyingPlatformIniter(context, userId, adConfig);
                break;
        }
        return adPlatformIniter;
    }
}
