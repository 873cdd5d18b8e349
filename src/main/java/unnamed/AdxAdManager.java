/*
 * Runs the ADX interstitial, banner and native ad slots for whichever Activity last called
 * getInstance, and hands a slot to AdDisplayHelper when its unit id is empty, its load fails or,
 * for interstitials, no ad is ready. One shared instance holds the current interstitial, banner
 * and native ad objects plus the time of the last interstitial display, so every screen that calls
 * getInstance shares the same throttle. loadInterstitial must run before showInterstitial can show
 * an ADX ad; until then every show goes to the fallback. Banner and native loading cast the stored
 * context to Activity and look up fixed view ids, so that context must be an Activity whose layout
 * has them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.teltetro.beentogether.lovedayscounter.R;

public final class AdxAdManager
{
    /**
     * Created lazily by getInstance; the private constructor leaves getInstance as the only way to
     * obtain it.
     */
    private static AdxAdManager instance = null;
    
    /**
     * Built by loadInterstitial and null until then, which makes requestInterstitial return early
     * and isInterstitialReady report false.
     */
    AdxInterstitialAd interstitialAd;
    /**
     * The banner currently placed in banner_container; loadBanner destroys it through its delegate
     * before building a replacement.
     */
    AdxBannerView bannerView;
    /**
     * The most recently loaded native ad; it is destroyed when a newer one arrives, so only one is
     * held at a time.
     */
    AdxNativeAd nativeAd;
    /**
     * The loading placeholder chosen by bannerType in loadBanner; the banner listeners act on
     * whichever placeholder the latest loadBanner stored here.
     */
    ShimmerFrameLayout shimmerBanner;
    /**
     * Overwritten on every getInstance call, so each method and each pending listener acts on the
     * context passed most recently, not on the one that started a load.
     */
    static Context appContext;
    /**
     * Milliseconds since the epoch of the last interstitial display, including fallback ones; the
     * starting value 0 lets the first call pass the interval check.
     */
    long lastShownTime = 0L;
    /**
     * Set only when an ADX interstitial is actually shown; the interstitial listener reads it to
     * notify the caller and to decide whether to reload.
     */
    AdCloseCallback adCloseCallback;
    boolean loaded = false;
    int retryCount = 0;
    
    /**
     * Every call replaces appContext, even when the instance already exists. For example, if
     * screen A calls getInstance(A) and then screen B calls getInstance(B), a later loadBanner
     * fills B's views.
     */
    public static AdxAdManager getInstance(final Context context) {
        AdxAdManager.appContext = context;
        if (AdxAdManager.instance == null) {
            AdxAdManager.instance = new AdxAdManager();
        }
        return AdxAdManager.instance;
    }
    
    private AdxAdManager() {
    }
    
    /**
     * An empty interstitial id returns here without creating an ad object, so showInterstitial
     * always takes the fallback path. Otherwise the SDK may be initialized, a fresh interstitial
     * replaces any earlier one, the listener is attached, and the first request goes out.
     */
    public final void loadInterstitial() {
        if (AdsConfig.adxInterstitialId.equals("")) {
            return;
        }
        if (AdsConfig.initAdxApp) {
            AdxSettings.initialize(AdxAdManager.appContext, AdsConfig.adxAppId);
        }
        (this.interstitialAd = new AdxInterstitialAd(AdxAdManager.appContext)).setAdUnitId(AdsConfig.adxInterstitialId);
        // Closing the ad notifies the caller and, while the shared counter in AdsConfig is below
        // its limit, requests the next ad. FacebookInterstitialListener reloads against the same
        // counter, so both networks draw on one budget.
        this.interstitialAd.setAdListener(new AdxAdListener() {
            @Override
            public final void onAdClosed() {
                Log.e(AdsConfig.logTag, "ADX Full ads dong quang cao");
                if (AdxAdManager.this.adCloseCallback != null) {
                    AdxAdManager.this.adCloseCallback.onAdClosed();
                    // Example: with maxInterstitialLoads 3 and interstitialLoadCount 2, this close
                    // requests another ad and the count becomes 3; the next close requests none.
                    if (AdsConfig.interstitialLoadCount < AdsConfig.maxInterstitialLoads) {
                        AdxAdManager.this.requestInterstitial();
                        ++AdsConfig.interstitialLoadCount;
                    }
                }
            }
            
            @Override
            public final void onAdFailedToLoad(final int errorCode) {
                Log.e(AdsConfig.logTag, "ADX Full ads load duoc quang cao");
            }
            
            @Override
            public final void onAdLoaded() {
                Log.e(AdsConfig.logTag, "ADX Full ads load  thanh cong ");
            }
            
            @Override
            public final void onAdOpened() {
            }
            
            @Override
            public final void onAdLeftApplication() {
            }
            
            @Override
            public final void onAdClicked() {
            }
        });
        this.requestInterstitial();
    }
    
    /**
     * Package-private so the interstitial listener can call it to reload. It returns early until
     * loadInterstitial has created the ad.
     */
    final void requestInterstitial() {
        if (this.interstitialAd == null) {
            return;
        }
        // Only request when no ad is loading or already loaded
        if (!this.interstitialAd.delegate.isLoading() && !this.interstitialAd.delegate.isLoaded()) {
            // Each request is a new request object built with nothing set on its builder.
            final AdxAdRequest request = new AdxAdRequest.AdxAdRequestBuilder().build();
            this.interstitialAd.loadAd(request);
        }
    }
    
    /**
     * The caller's callback runs at once when the interval has not yet passed; otherwise it runs
     * after whichever ad closes, the ADX one through the stored adCloseCallback or the fallback
     * one through AdDisplayHelper's callback.
     */
    public final void showInterstitial(final AdCloseCallback adCloseCallback) {
        // Example: with interstitialInterval 30000 and lastShownTime 1,000,000, a call at
        // 1,020,000 ms skips the ad and calls back immediately, while a call at 1,031,000 tries to
        // show one. The comparison is strict, so exactly 1,030,000 still counts as too soon.
        if (this.lastShownTime + AdsConfig.interstitialInterval < System.currentTimeMillis()) {
            if (this.isInterstitialReady()) {
                this.adCloseCallback = adCloseCallback;
                this.interstitialAd.delegate.show();
                Log.e(AdsConfig.logTag, "ADX Full ads da show quang cao");
                // The time is stamped when the ad is shown, not when it closes.
                this.lastShownTime = System.currentTimeMillis();
            }
            else {
                // Not ready: the other helper shows its own ad, and this throttle is stamped only
                // when that ad's close callback runs.
                Log.e(AdsConfig.logTag, "ADX Full khong show dc chuyen qua KZADS");
                AdDisplayHelper.getInstance(AdxAdManager.appContext).showInterstitial(new AdDisplayHelper.KzAdCloseCallback() {
                    @Override
                    public final void onAdClosed() {
                        adCloseCallback.onAdClosed();
                        AdxAdManager.this.lastShownTime = System.currentTimeMillis();
                    }
                }, false);
            }
        }
        else {
            adCloseCallback.onAdClosed();
        }
    }
    
    /**
     * True only after loadInterstitial has created the ad and the SDK reports it loaded.
     */
    private boolean isInterstitialReady() {
        return this.interstitialAd != null && this.interstitialAd.delegate.isLoaded();
    }
    
    /**
     * With no ADX banner id, the slot goes straight to AdDisplayHelper unless the Activity is
     * finishing. Otherwise the old banner is destroyed and a new one is built, sized BANNER for
     * bannerType 0 and LARGE_BANNER for any other value.
     */
    public final void loadBanner() {
        if (AdsConfig.adxBannerId.equals("")) {
            if (AdxAdManager.appContext == null) {
                return;
            }
            if (!((Activity)AdxAdManager.appContext).isFinishing()) {
                AdDisplayHelper.getInstance(AdxAdManager.appContext).loadBanner(false);
            }
        }
        else {
            if (this.bannerView != null) {
                this.bannerView.delegate.destroy();
            }
            if (AdsConfig.bannerType == 0) {
                // The placeholder is picked by the same bannerType test that picks the banner size
                // below.
                this.shimmerBanner = ((Activity)AdxAdManager.appContext).findViewById(R.id.shimmer_container_50);
                this.bannerView = new AdxBannerView(AdxAdManager.appContext);
                this.bannerView.setAdSizes(AdxBannerSizes.BANNER);
                this.bannerView.setAdUnitId(AdsConfig.adxBannerId);
            }
            else {
                this.shimmerBanner = ((Activity)AdxAdManager.appContext).findViewById(R.id.shimmer_container_100);
                this.bannerView = new AdxBannerView(AdxAdManager.appContext);
                this.bannerView.setAdSizes(AdxBannerSizes.LARGE_BANNER);
                this.bannerView.setAdUnitId(AdsConfig.adxBannerId);
            }
            // The placeholder shows while the container is hidden; one of the listener callbacks
            // below reverses this.
            this.shimmerBanner.setVisibility(View.VISIBLE);
            this.shimmerBanner.startShimmer();
            // Any exception from the container lookup onward is caught and ignored.
            try {
                final LinearLayout bannerContainer = ((Activity)AdxAdManager.appContext).findViewById(R.id.banner_container);
                bannerContainer.setVisibility(View.GONE);
                // Emptying the container drops any earlier banner, including a Facebook AdView
                // left by FacebookAdManager's failure path, so only this banner remains.
                bannerContainer.removeAllViews();
                bannerContainer.addView(this.bannerView);
                this.bannerView.loadAd(new AdxAdRequest.AdxAdRequestBuilder().build());
                this.bannerView.setAdListener(new AdxAdListener() {
                    @Override
                    public final void onAdFailedToLoad(final int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.e(AdsConfig.logTag, "ADX Banner ads khong load dc quang cao");
                        bannerContainer.setVisibility(View.GONE);
                        AdxAdManager.this.shimmerBanner.stopShimmer();
                        AdxAdManager.this.shimmerBanner.setVisibility(View.GONE);
                        // appContext is read when the callback runs, so this checks whichever
                        // Activity called getInstance last.
                        if (AdxAdManager.appContext != null && !((Activity)AdxAdManager.appContext).isFinishing()) {
                            AdDisplayHelper.getInstance(AdxAdManager.appContext).loadBanner(false);
                        }
                    }
                    
                    @Override
                    public final void onAdLoaded() {
                        Log.e(AdsConfig.logTag, "ADX Banner ads  load xong ");
                        AdxAdManager.this.shimmerBanner.stopShimmer();
                        AdxAdManager.this.shimmerBanner.setVisibility(View.GONE);
                        bannerContainer.setVisibility(View.VISIBLE);
                        if (AdxAdManager.appContext != null && !((Activity)AdxAdManager.appContext).isFinishing()) {
                            ((Activity)AdxAdManager.appContext).findViewById(R.id.spAds).setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            catch (Exception ex) {}
        }
    }
    
    /**
     * Uses the same empty-id fallback rule as loadBanner, for the native slot. A loaded ad is
     * rendered into fl_adplaceholder from the item_admob_native layout, and the shimmer shows
     * until either loader callback runs.
     */
    public final void loadNative() {
        if (AdsConfig.adxNativeId.equals("")) {
            if (AdxAdManager.appContext == null) {
                return;
            }
            if (!((Activity)AdxAdManager.appContext).isFinishing()) {
                AdDisplayHelper.getInstance(AdxAdManager.appContext).loadNative(false);
            }
        }
        else {
            final ShimmerFrameLayout shimmerFrameLayout = ((Activity)AdxAdManager.appContext).findViewById(R.id.shimmer_container);
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
            final FrameLayout frameLayout = ((Activity)AdxAdManager.appContext).findViewById(R.id.fl_adplaceholder);
            final AdxNativeOptions.AdxNativeOptionsBuilder nativeOptionsBuilder = new AdxNativeOptions.AdxNativeOptionsBuilder();
            // The native options ask for video not to start muted; they reach the loader through
            // the loader options built below.
            nativeOptionsBuilder.startMuted = false;
            final AdxNativeOptions nativeOptions = nativeOptionsBuilder.build();
            final AdxAdLoaderOptions.AdxAdLoaderOptionsBuilder loaderOptionsBuilder = new AdxAdLoaderOptions.AdxAdLoaderOptionsBuilder();
            loaderOptionsBuilder.nativeOptions = nativeOptions;
            final AdxAdLoaderOptions adLoaderOptions = loaderOptionsBuilder.build();
            new AdxAdLoader.AdxAdLoaderBuilder(AdxAdManager.appContext, AdsConfig.adxNativeId).forNativeAd(new AdxNativeAd.AdxNativeAdLoadedListener() {
                @Override
                public final void onNativeAdLoaded(final AdxNativeAd adxNativeAd) {
                    // The previous native ad is destroyed before the new one is stored.
                    if (AdxAdManager.this.nativeAd != null) {
                        AdxAdManager.this.nativeAd.destroy();
                    }
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    AdxAdManager.this.nativeAd = adxNativeAd;
                    // The new ad is kept even when no context is left to show it; the next
                    // successful load destroys it.
                    if (AdxAdManager.appContext == null) {
                        return;
                    }
                    // A null frameLayout means the current layout has no placeholder, so the ad is
                    // stored but not shown.
                    if (!((Activity)AdxAdManager.appContext).isFinishing() && frameLayout != null) {
                        frameLayout.setVisibility(View.VISIBLE);
                        // Inflated with no parent; it joins frameLayout only after every asset
                        // view is filled.
                        final UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView)((Activity)AdxAdManager.appContext).getLayoutInflater().inflate(R.layout.item_admob_native, null);
                        unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(R.id.ad_media));
                        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
                        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
                        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
                        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
                        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
                        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
                        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
                        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
                        ((TextView)unifiedNativeAdView.getHeadlineView()).setText(adxNativeAd.getHeadline());
                        // Each optional asset follows the same rule: a null value hides its view,
                        // and any other value is shown in it. The headline above is set with no
                        // null check.
                        if (adxNativeAd.getBody() == null) {
                            unifiedNativeAdView.getBodyView().setVisibility(View.GONE);
                        }
                        else {
                            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
                            ((TextView)unifiedNativeAdView.getBodyView()).setText(adxNativeAd.getBody());
                        }
                        if (adxNativeAd.getCallToAction() == null) {
                            unifiedNativeAdView.getCallToActionView().setVisibility(View.GONE);
                        }
                        else {
                            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                            ((Button)unifiedNativeAdView.getCallToActionView()).setText(adxNativeAd.getCallToAction());
                        }
                        if (adxNativeAd.getIcon() == null) {
                            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
                        }
                        else {
                            ((ImageView)unifiedNativeAdView.getIconView()).setImageDrawable(adxNativeAd.getIcon().getDrawable());
                            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
                        }
                        if (adxNativeAd.getPrice() == null) {
                            unifiedNativeAdView.getPriceView().setVisibility(View.GONE);
                        }
                        else {
                            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
                            ((TextView)unifiedNativeAdView.getPriceView()).setText(adxNativeAd.getPrice());
                        }
                        if (adxNativeAd.getStore() == null) {
                            unifiedNativeAdView.getStoreView().setVisibility(View.GONE);
                        }
                        else {
                            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
                            ((TextView)unifiedNativeAdView.getStoreView()).setText(adxNativeAd.getStore());
                        }
                        if (adxNativeAd.getStarRating() == null) {
                            unifiedNativeAdView.getStarRatingView().setVisibility(View.GONE);
                        }
                        else {
                            ((RatingBar)unifiedNativeAdView.getStarRatingView()).setRating(adxNativeAd.getStarRating().floatValue());
                            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                        }
                        if (adxNativeAd.getAdvertiser() == null) {
                            unifiedNativeAdView.getAdvertiserView().setVisibility(View.GONE);
                        }
                        else {
                            ((TextView)unifiedNativeAdView.getAdvertiserView()).setText(adxNativeAd.getAdvertiser());
                            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                        }
                        // Registers the ad with the filled view before that view is placed in the
                        // frame.
                        unifiedNativeAdView.setNativeAd(adxNativeAd);
                        // Emptying the frame first leaves only the newest ad view in it.
                        frameLayout.removeAllViews();
                        frameLayout.addView(unifiedNativeAdView);
                    }
                }
            }).withAdListener(new AdxAdListener() {
                @Override
                public final void onAdFailedToLoad(final int errorCode) {
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    if (AdxAdManager.appContext == null) {
                        return;
                    }
                    if (!((Activity)AdxAdManager.appContext).isFinishing()) {
                        AdDisplayHelper.getInstance(AdxAdManager.appContext).loadNative(false);
                    }
                }
            }).withNativeAdOptions(adLoaderOptions).build().loadAd(new AdxAdRequest.AdxAdRequestBuilder().build());
        }
    }
    
    /**
     * Gives control back to the caller of showInterstitial, whether an ad was shown or skipped by
     * the interval.
     */
    public interface AdCloseCallback
    {
        void onAdClosed();
    }
}
