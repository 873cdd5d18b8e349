/*
 * Runs the Facebook Audience Network interstitial, banner and native slots for the Activity last
 * passed to getInstance, and hands a slot to AdxAdManager when its Facebook id is empty, its load
 * fails or no interstitial is ready; AdxAdManager can in turn pass it to AdDisplayHelper. One
 * shared instance keeps the current ads, the close callback and its own time of last display, kept
 * apart from AdxAdManager's. The public interstitialAd is never assigned in this class, so
 * isInterstitialReady stays false until a caller sets it. FacebookInterstitialListener reads
 * closeCallback and interstitialAd to report dismissals and to reload.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.teltetro.beentogether.lovedayscounter.R;

import java.util.ArrayList;
import java.util.List;

public final class FacebookAdManager
{
    /**
     * Created lazily by getInstance; the private constructor leaves getInstance as the only way to
     * obtain it.
     */
    private static FacebookAdManager instance = null;
    /**
     * The native ad from the latest load. onAdLoaded compares against it to ignore callbacks from
     * ads that a newer load has replaced.
     */
    NativeAd nativeAd;
    public InterstitialAd interstitialAd;
    /**
     * Set on every showInterstitial call, before the throttle check, so it holds the latest caller
     * even when no ad shows.
     */
    FbAdCloseCallback closeCallback;
    /**
     * Kept apart from AdxAdManager's timer; the ADX fallback path can stamp both.
     */
    long lastShownTime = 0L;
    /**
     * Public and replaced on each getInstance call; FacebookInterstitialListener reads it
     * directly.
     */
    public static Context appContext;
    /**
     * Looked up again from the current Activity on each successful native load.
     */
    NativeAdLayout nativeAdLayout;
    ShimmerFrameLayout shimmerBanner;
    AdView bannerView;
    int retryCount = 0;
    
    public static FacebookAdManager getInstance(final Context appContext) {
        FacebookAdManager.appContext = appContext;
        if (FacebookAdManager.instance == null) {
            FacebookAdManager.instance = new FacebookAdManager();
        }
        return FacebookAdManager.instance;
    }
    
    private FacebookAdManager() {
    }
    
    /**
     * Example with interstitialInterval 30000: if the last stamp is 40 seconds old and a Facebook
     * ad is loaded, it shows and the stamp is renewed. If none is loaded, the ADX path runs with
     * its own interval check, and this timer is stamped only when that path calls back, which
     * happens at once if ADX is itself inside its interval.
     */
    public final void showInterstitial(final FbAdCloseCallback adCloseCallback) {
        this.closeCallback = adCloseCallback;
        if (this.lastShownTime + AdsConfig.interstitialInterval < System.currentTimeMillis()) {
            if (this.isInterstitialReady()) {
                this.interstitialAd.show();
                // Stamped at show time; the caller's callback runs later from
                // FacebookInterstitialListener on dismissal.
                this.lastShownTime = System.currentTimeMillis();
            }
            else {
                // Falls back to the ADX interstitial when the Facebook one is not ready
                AdxAdManager.getInstance(FacebookAdManager.appContext).showInterstitial(new AdxAdManager.AdCloseCallback() {
                    @Override
                    public final void onAdClosed() {
                        adCloseCallback.onAdClosed();
                        FacebookAdManager.this.lastShownTime = System.currentTimeMillis();
                    }
                });
            }
        }
        else {
            // Too soon since the last display: no ad is shown and the caller continues at once.
            adCloseCallback.onAdClosed();
        }
    }
    
    private boolean isInterstitialReady() {
        return this.interstitialAd != null && this.interstitialAd.isAdLoaded();
    }
    
    /**
     * With no Facebook banner id, the banner goes to ADX while the activity is alive. Otherwise a
     * new AdView replaces any old one in the container, at height 50 for bannerType 0 and 90 for
     * any other value.
     */
    public final void loadBanner() {
        if (AdsConfig.fbBannerId.equals("")) {
            if (FacebookAdManager.appContext == null) {
                return;
            }
            if (!((Activity)FacebookAdManager.appContext).isFinishing()) {
                AdxAdManager.getInstance(FacebookAdManager.appContext).loadBanner();
            }
        }
        else {
            // The old AdView is destroyed before a new one takes its place in the field and in the
            // container.
            if (this.bannerView != null) {
                this.bannerView.destroy();
            }
            if (AdsConfig.bannerType == 0) {
                this.shimmerBanner = ((Activity)FacebookAdManager.appContext).findViewById(R.id.shimmer_container_50);
                this.bannerView = new AdView(FacebookAdManager.appContext, AdsConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
            }
            else {
                this.shimmerBanner = ((Activity)FacebookAdManager.appContext).findViewById(R.id.shimmer_container_100);
                this.bannerView = new AdView(FacebookAdManager.appContext, AdsConfig.fbBannerId, AdSize.BANNER_HEIGHT_90);
            }
            // The shimmer shows while the container below is hidden, emptied and given only the
            // new AdView; onAdLoaded or onError then reverses this.
            this.shimmerBanner.setVisibility(View.VISIBLE);
            this.shimmerBanner.startShimmer();
            ((Activity)FacebookAdManager.appContext).findViewById(R.id.banner_container).setVisibility(View.GONE);
            ((LinearLayout)((Activity)FacebookAdManager.appContext).findViewById(R.id.banner_container)).removeAllViews();
            ((LinearLayout)((Activity)FacebookAdManager.appContext).findViewById(R.id.banner_container)).addView(this.bannerView);
            this.bannerView.setAdListener(new AdListener() {
                // On failure the container is hidden and the ADX banner is tried. That banner
                // replaces this failed view in the same container.
                public final void onError(final Ad ad, final AdError adError) {
                    Log.e(AdsConfig.logTag, "FB Banner ad failed to load: " + adError.getErrorMessage());
                    FacebookAdManager.this.shimmerBanner.stopShimmer();
                    FacebookAdManager.this.shimmerBanner.setVisibility(View.GONE);
                    // appContext is read when the callback runs, so a later getInstance call
                    // changes which Activity is checked and updated.
                    if (FacebookAdManager.appContext == null) {
                        return;
                    }
                    if (!((Activity)FacebookAdManager.appContext).isFinishing()) {
                        ((Activity)FacebookAdManager.appContext).findViewById(R.id.banner_container).setVisibility(View.GONE);
                        AdxAdManager.getInstance(FacebookAdManager.appContext).loadBanner();
                    }
                }
                
                // The shimmer is hidden in every case, but the container and spAds are shown only
                // while the Activity is not finishing.
                public final void onAdLoaded(final Ad ad) {
                    Log.d(AdsConfig.logTag, "FB Banner ad is loaded and ready to be displayed");
                    FacebookAdManager.this.shimmerBanner.stopShimmer();
                    FacebookAdManager.this.shimmerBanner.setVisibility(View.GONE);
                    if (FacebookAdManager.appContext == null) {
                        return;
                    }
                    if (!((Activity)FacebookAdManager.appContext).isFinishing()) {
                        ((Activity)FacebookAdManager.appContext).findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
                        ((Activity)FacebookAdManager.appContext).findViewById(R.id.spAds).setVisibility(View.VISIBLE);
                    }
                }
                
                public final void onAdClicked(final Ad ad) {
                }
                
                public final void onLoggingImpression(final Ad ad) {
                }
            });
            // Loading starts after the view is in the container and the listener is attached.
            this.bannerView.loadAd();
        }
    }
    
    /**
     * With no Facebook native id, the slot goes straight to AdxAdManager; unlike loadBanner, this
     * path does not check isFinishing. Otherwise any earlier native ad is destroyed and a new one
     * loads, with the shimmer showing until a callback runs.
     */
    public final void loadNative() {
        if (AdsConfig.fbNativeId.equals("")) {
            if (FacebookAdManager.appContext == null) {
                return;
            }
            AdxAdManager.getInstance(FacebookAdManager.appContext).loadNative();
        }
        else {
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
            }
            // Both views are captured here, so the error path hides them on the screen that
            // started the load.
            final ShimmerFrameLayout shimmerFrameLayout = ((Activity)FacebookAdManager.appContext).findViewById(R.id.shimmer_container);
            final FrameLayout frameLayout = ((Activity)FacebookAdManager.appContext).findViewById(R.id.native_ad_container);
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
            (this.nativeAd = new NativeAd(FacebookAdManager.appContext, AdsConfig.fbNativeId)).setAdListener(new NativeAdListener() {
                public final void onMediaDownloaded(final Ad ad) {
                    Log.e(AdsConfig.logTag, "FB Native ad finished downloading all assets.");
                }
                
                // On failure the shimmer and container are hidden and the ADX native ad is tried,
                // with any exception from that attempt ignored.
                public final void onError(final Ad ad, final AdError adError) {
                    Log.e(AdsConfig.logTag, "FB Native ad failed to load: " + adError.getErrorMessage());
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
                    try {
                        if (FacebookAdManager.appContext == null) {
                            return;
                        }
                        AdxAdManager.getInstance(FacebookAdManager.appContext).loadNative();
                    }
                    catch (Exception ex) {}
                }
                
                public final void onAdLoaded(final Ad ad) {
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    // Callbacks from an ad that a newer loadNative replaced are ignored here,
                    // after the shimmer has already been cleared.
                    if (FacebookAdManager.this.nativeAd == null || FacebookAdManager.this.nativeAd != ad) {
                        return;
                    }
                    try {
                        if (FacebookAdManager.appContext == null) {
                            return;
                        }
                        // Clears any views an earlier registration bound to this ad before the new
                        // layout is bound.
                        nativeAd.unregisterView();
                        nativeAdLayout = ((Activity)FacebookAdManager.appContext).findViewById(R.id.native_ad_container);
                        // Inflated against nativeAdLayout for its layout params but not attached
                        // (false), so the addView below attaches it exactly once.
                        final LinearLayout adView = (LinearLayout)LayoutInflater.from(FacebookAdManager.appContext).inflate(R.layout.item_fb_ads_native, nativeAdLayout, false);
                        // The previous load's ad view is removed, so the layout holds only this one.
                        nativeAdLayout.removeAllViews();
                        nativeAdLayout.addView(adView);
                        final LinearLayout adChoicesContainer = ((Activity)FacebookAdManager.appContext).findViewById(R.id.ad_choices_container);
                        final AdOptionsView adOptionsView = new AdOptionsView(FacebookAdManager.appContext, nativeAd, nativeAdLayout);
                        // Cleared first, so the new AdOptionsView is the only child at index 0.
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);
                        final AdIconView adIconView = adView.findViewById(R.id.native_ad_icon);
                        final TextView titleView = adView.findViewById(R.id.native_ad_title);
                        final MediaView mediaView = adView.findViewById(R.id.native_ad_media);
                        final TextView socialContextView = adView.findViewById(R.id.native_ad_social_context);
                        final TextView bodyView = adView.findViewById(R.id.native_ad_body);
                        final TextView sponsoredLabelView = adView.findViewById(R.id.native_ad_sponsored_label);
                        final Button button = adView.findViewById(R.id.native_ad_call_to_action);
                        titleView.setText(nativeAd.getAdvertiserName());
                        bodyView.setText(nativeAd.getAdBodyText());
                        socialContextView.setText(nativeAd.getAdSocialContext());
                        // The button is hidden when the ad has no call to action; its text is set
                        // either way.
                        button.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.GONE);
                        button.setText(nativeAd.getAdCallToAction());
                        sponsoredLabelView.setText(nativeAd.getSponsoredTranslation());
                        // Only the title view is listed as clickable for the registration below.
                        final List<View> list = new ArrayList<View>();
                        list.add(titleView);
                        nativeAd.registerViewForInteraction(adView, mediaView, adIconView, list);
                        // frameLayout has the same native_ad_container id as nativeAdLayout, and
                        // is shown only once binding has finished.
                        frameLayout.setVisibility(View.VISIBLE);
                    }
                    catch (Exception ex) {}
                    // Logged even when the binding above threw and the exception was ignored.
                    Log.d(AdsConfig.logTag, "FB Native ad is loaded and ready to be displayed!");
                }
                
                public final void onAdClicked(final Ad ad) {
                    Log.d(AdsConfig.logTag, "FB Native ad clicked!");
                }
                
                public final void onLoggingImpression(final Ad ad) {
                    Log.d(AdsConfig.logTag, "FB Native ad impression logged!");
                }
            });
            this.nativeAd.loadAd();
        }
    }
    
    /**
     * Gives control back to the caller of showInterstitial, whether an ad appeared or not.
     */
    public interface FbAdCloseCallback
    {
        void onAdClosed();
    }
}
