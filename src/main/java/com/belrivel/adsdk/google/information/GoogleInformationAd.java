/*
 * Wraps one loaded Google native ad and draws it into a caller-supplied container.
 * render(ViewGroup) either binds straight into the container when it is already a NativeAdView, or
 * inflates a bundled layout, binds into that and makes it the container's only child.
 * populateNativeAdView registers each child view by id with the NativeAdView, copies in the ad's
 * text, image and rating assets, hides empty ones and finally attaches the ad. onDestroy destroys
 * the ad and drops the activity, after which render binds nothing.
 */
package com.belrivel.adsdk.google.information;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belrivel.adsdk.R;
import com.belrivel.adsdk.support.base.EcokInformationAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class GoogleInformationAd extends EcokInformationAd {

    /**
     * The ad being shown; set to null by onDestroy, and populateNativeAdView returns early while
     * it is null.
     */
    private NativeAd nativeAd;
    /**
     * Only set when render has to inflate its own layout, not when the container is itself a
     * NativeAdView.
     */
    private NativeAdView adView;
    /**
     * Used only to reach the layout inflater; cleared in onDestroy.
     */
    private Activity activity;

    public GoogleInformationAd(Activity activity, NativeAd ad) {
        this.nativeAd = ad;
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        if (null != nativeAd) {
            nativeAd.destroy();
            nativeAd = null;
        }
        activity = null;
    }

    @Override
    public void render(ViewGroup adContainer) {
        try {
            // A container that is already a NativeAdView is filled in place, with no inflation and
            // no change to its children.
            if (adContainer instanceof NativeAdView) {
                populateNativeAdView(nativeAd, (NativeAdView) adContainer);
            } else {
                adView = (NativeAdView) activity
                        .getLayoutInflater()
                        .inflate(R.layout.belrivel_adcontroller_google_ad_unified, null);
                populateNativeAdView(nativeAd, adView);

                // Clears any earlier children, such as a previous ad, so the container holds only
                // this ad.
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                // A view that still has a parent cannot be added to another ViewGroup, so it is
                // detached first.
                if (null != adView.getParent()) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adContainer.addView(adView);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        if (null == nativeAd) return;
        // The id lookups tell the NativeAdView which child shows each asset; an id missing from
        // the layout yields null and the checks below skip that asset.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Some assets are guaranteed to be in every NativeAd.
        if (null != adView.getHeadlineView()) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        if (null != adView.getMediaView()) {
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (null == adView.getBodyView()) {
        } else {
            // INVISIBLE keeps the body's space in the layout when the ad has no body text.
            adView.getBodyView().setVisibility(
                    nativeAd.getBody() == null ? View.INVISIBLE : View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (null == adView.getCallToActionView()) {
        } else {
            adView.getCallToActionView().setVisibility(
                    nativeAd.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (null == adView.getIconView()) {
        } else {
            // Unlike the text assets, a missing icon uses GONE so it takes no space, and the
            // drawable is set only when an icon exists.
            adView.getIconView().setVisibility(
                    nativeAd.getIcon() == null ? View.GONE : View.VISIBLE);
            if (null != nativeAd.getIcon()) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            }
        }

        if (null == adView.getPriceView()) {
        } else {
            adView.getPriceView().setVisibility(
                    nativeAd.getPrice() == null ? View.INVISIBLE : View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (null == adView.getStoreView()) {
        } else {
            adView.getStoreView().setVisibility(
                    nativeAd.getStore() == null ? View.INVISIBLE : View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // When the ad has no rating, the rating view is left exactly as the layout or an earlier
        // render set it.
        if (null == adView.getStarRatingView() || null == nativeAd.getStarRating()) {
        } else {
            adView.getStarRatingView()
                    .setVisibility(nativeAd.getStarRating() == null ? View.INVISIBLE : View.VISIBLE);
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
        }

        if (null == adView.getAdvertiserView()) {
        } else {
            adView.getAdvertiserView().setVisibility(
                    nativeAd.getAdvertiser() == null ? View.INVISIBLE : View.VISIBLE);
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }

        // Runs last, after every asset view has been registered and filled, to tie the ad to this
        // view.
        adView.setNativeAd(nativeAd);
    }


    @Override
    public String getAdPlatform() {
        return "google";
    }

    /**
     * Does nothing; drawing needs a container and goes through render(ViewGroup).
     */
    @Override
    public void render() {
    }

    @Override
    public View getAdView() {
        // The drawn view is reachable only through the container passed to render.
        return null;
    }

}
