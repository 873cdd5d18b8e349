package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd. It has no screen: show opens the ad and the
 * user closes it right after.
 */
public final class AdxInterstitialAd
{
    public final Delegate delegate = new Delegate();
    String adUnitId;
    AdxAdListener listener;

    public AdxInterstitialAd(final Context context) {
    }

    public void setAdUnitId(final String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(final AdxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final AdxAdRequest request) {
        delegate.loading = true;
        AdxAdListener.answer(() -> {
            delegate.loading = false;
            delegate.loaded = true;
            listener.onAdLoaded();
        }, () -> {
            delegate.loading = false;
            listener.onAdFailedToLoad(AdxAdListener.ERROR_CODE_NO_FILL);
        });
    }

    public final class Delegate
    {
        boolean loading;
        boolean loaded;

        public boolean isLoading() {
            return loading;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void show() {
            loaded = false;
            listener.onAdOpened();
            new Handler(Looper.getMainLooper()).post(listener::onAdClosed);
        }
    }
}
