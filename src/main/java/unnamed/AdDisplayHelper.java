package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.teltetro.beentogether.lovedayscounter.R;

import java.util.ArrayList;

/**
 * Entry point of the ads: starts the chains at Facebook (falling back to ADX, then to the in-house
 * items loaded by PushManager) and ends them with the in-house ads.
 */
public final class AdDisplayHelper
{
    private static AdDisplayHelper instance;
    /** Overwritten by every getInstance call; the dialogs need it to be an Activity. */
    public static Context context;
    /** The in-house items of the last push load. */
    public ArrayList<AdsItem> exitAds = new ArrayList<AdsItem>();
    /** When true, the exit ads wait until the user has answered the rate dialog. */
    public boolean requireRate = false;

    /**
     * Every call replaces the static context. Later dialogs and nativeAdsHorizontalLove use
     * whichever context the last caller passed.
     */
    public static AdDisplayHelper getInstance(final Context context) {
        AdDisplayHelper.context = context;
        if (AdDisplayHelper.instance == null) {
            AdDisplayHelper.instance = new AdDisplayHelper();
        }
        return AdDisplayHelper.instance;
    }

    private AdDisplayHelper() {
    }

    /**
     * Enabling starts a fresh load of the in-house items, kept as exitAds once loaded.
     */
    public final void setEnabled(final boolean enabled) {
        if (!enabled) {
            return;
        }
        final PushManager pushManager = PushManager.getInstance(context);
        // The push manager keeps the application context, not the caller's.
        pushManager.context = context.getApplicationContext();
        // The listener is static and replaced on each enable, so only the latest load sets
        // exitAds.
        PushManager.listener = new PushManager.PushListener() {
            @Override
            public void onPushItemsLoaded(final ArrayList<AdsItem> items) {
                exitAds = items;
            }
        };
        // The earlier load is cancelled before a new task takes its place in pushTask.
        PushManager.cancelPushTask();
        PushManager.pushTask = pushManager.new PushLoadTask();
        PushManager.pushTask.execute();
    }

    /**
     * Loads the Facebook and ADX interstitials so a later showAd can use them.
     */
    public final void preloadAd(final boolean useNetworks) {
        if (!useNetworks) {
            return;
        }
        // An empty Facebook id skips Facebook, but ADX still loads.
        if (!AdsConfig.fbInterstitialId.equals("")) {
            final FacebookAdManager manager = FacebookAdManager.getInstance(context);
            manager.interstitialAd = new InterstitialAd(context, AdsConfig.fbInterstitialId);
            manager.interstitialAd.setAdListener(new FacebookInterstitialListener(manager));
            manager.interstitialAd.loadAd();
        }
        AdxAdManager.getInstance(context).loadInterstitial();
    }

    /**
     * With useNetworks the chain starts at Facebook; without, only the in-house ad is tried.
     */
    public final void showAd(final KzAdCloseCallback callback, final boolean useNetworks) {
        if (useNetworks) {
            // The caller's callback runs only when Facebook's chain reports a close.
            FacebookAdManager.getInstance(context).showInterstitial(new FacebookAdManager.FbAdCloseCallback() {
                @Override
                public void onAdClosed() {
                    callback.onAdClosed();
                }
            });
        }
        else {
            showInterstitial(callback, false);
        }
    }

    /**
     * The in-house full-screen ad over the loaded items, or the callback at once when there are
     * none. useNetworks hands the show to the networks first.
     */
    public final void showInterstitial(final KzAdCloseCallback callback, final boolean useNetworks) {
        if (useNetworks) {
            // Hands off to showAd, which starts the chain at Facebook.
            showAd(callback, true);
        }
        else if (exitAds.isEmpty()) {
            // With no items, the callback runs before showInterstitial returns.
            callback.onAdClosed();
        }
        else {
            new FullScreenAdsDialog(context, exitAds, new FullScreenAdsDialog.OnCloseListener() {
                @Override
                public void onAction() {
                    callback.onAdClosed();
                }
            }).show();
        }
    }

    /**
     * End of the banner chain (nothing in-house to show), or its start at Facebook.
     */
    public final void loadBanner(final boolean useNetworks) {
        if (useNetworks) {
            FacebookAdManager.getInstance(context).loadBanner();
        }
        else {
            Log.e(AdsConfig.logTag, "No banner ad to show");
        }
    }

    /**
     * End of the native chain (nothing in-house to show), or its start at Facebook.
     */
    public final void loadNative(final boolean useNetworks) {
        if (useNetworks) {
            FacebookAdManager.getInstance(context).loadNative();
        }
        else {
            Log.e(AdsConfig.logTag, "No native ad to show");
        }
    }

    /**
     * Fills the horizontal in-house apps list of the current screen.
     */
    public final void nativeAdsHorizontalLove() {
        // The context must be an Activity whose layout holds rvAdsHorizontal. Otherwise the cast
        // or the lookup fails.
        final RecyclerView list = ((Activity)context).findViewById(R.id.rvAdsHorizontal);
        list.setAdapter(new AdsAdapter(context, exitAds));
    }

    /**
     * Called when an ad closes, or at once when none is shown.
     */
    public interface KzAdCloseCallback
    {
        void onAdClosed();
    }
}
