package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.AdxNativeAd;

/**
 * Stand-in for Google Mobile Ads' UnifiedNativeAdView (play-services-ads is not served here): a
 * frame that keeps the asset views it is given and the ad bound to them.
 */
public class UnifiedNativeAdView extends FrameLayout
{
    private View headlineView, bodyView, callToActionView, iconView, priceView, starRatingView, storeView, advertiserView;
    private MediaView mediaView;
    private AdxNativeAd nativeAd;

    public UnifiedNativeAdView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(final MediaView view) { mediaView = view; }
    public void setHeadlineView(final View view) { headlineView = view; }
    public void setBodyView(final View view) { bodyView = view; }
    public void setCallToActionView(final View view) { callToActionView = view; }
    public void setIconView(final View view) { iconView = view; }
    public void setPriceView(final View view) { priceView = view; }
    public void setStarRatingView(final View view) { starRatingView = view; }
    public void setStoreView(final View view) { storeView = view; }
    public void setAdvertiserView(final View view) { advertiserView = view; }
    public View getHeadlineView() { return headlineView; }
    public View getBodyView() { return bodyView; }
    public View getCallToActionView() { return callToActionView; }
    public View getIconView() { return iconView; }
    public View getPriceView() { return priceView; }
    public View getStarRatingView() { return starRatingView; }
    public View getStoreView() { return storeView; }
    public View getAdvertiserView() { return advertiserView; }

    public void setNativeAd(final AdxNativeAd ad) {
        nativeAd = ad;
    }
}
