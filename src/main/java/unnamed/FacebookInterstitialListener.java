/*
 * Handles Facebook interstitial events for one FacebookAdManager: a load error switches to loading
 * the ADX interstitial, and a dismissal notifies the manager's stored close callback and reloads
 * while the shared counter in AdsConfig allows it. The other events only log.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public final class FacebookInterstitialListener implements InterstitialAdListener
{
    final FacebookAdManager manager;
    
    public FacebookInterstitialListener(final FacebookAdManager manager) {
        this.manager = manager;
    }
    
    @Override
    public final void onError(final Ad ad, final AdError adError) {
        Log.e(AdsConfig.logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
        if (FacebookAdManager.appContext == null) {
            return;
        }
        // The switch to ADX happens only while the Activity is not finishing and the shared
        // counter is below its limit; this path does not increment the counter.
        if (!((Activity)FacebookAdManager.appContext).isFinishing() && AdsConfig.interstitialLoadCount < AdsConfig.maxInterstitialLoads) {
            AdxAdManager.getInstance(FacebookAdManager.appContext).loadInterstitial();
        }
    }
    
    @Override
    public final void onAdLoaded(final Ad ad) {
        Log.d(AdsConfig.logTag, "Interstitial onAdLoaded!");
    }
    
    @Override
    public final void onAdClicked(final Ad ad) {
        Log.d(AdsConfig.logTag, "Interstitial ad clicked!");
    }
    
    @Override
    public final void onLoggingImpression(final Ad ad) {
        Log.d(AdsConfig.logTag, "Interstitial ad impression logged!");
    }
    
    @Override
    public final void onInterstitialDisplayed(final Ad ad) {
        Log.e(AdsConfig.logTag, "Interstitial ad displayed.");
    }
    
    @Override
    public final void onInterstitialDismissed(final Ad ad) {
        // With no stored callback, nothing runs, not even the reload.
        if (this.manager.closeCallback == null) {
            return;
        }
        this.manager.closeCallback.onAdClosed();
        // Example: with maxInterstitialLoads 2 and interstitialLoadCount 1, this dismissal reloads
        // and raises the count to 2; after that, the ADX close handler stops reloading as well,
        // since both read the same counter.
        if (AdsConfig.interstitialLoadCount < AdsConfig.maxInterstitialLoads) {
            this.manager.interstitialAd.loadAd();
            ++AdsConfig.interstitialLoadCount;
        }
    }
}
