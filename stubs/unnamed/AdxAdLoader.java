package unnamed;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' AdLoader and its Builder: hands over AdxSettings.nativeFill
 * when a test has set a fill, else reports no fill.
 */
public final class AdxAdLoader
{
    final AdxNativeAd.AdxNativeAdLoadedListener loadedListener;
    final AdxAdListener adListener;

    AdxAdLoader(final AdxNativeAd.AdxNativeAdLoadedListener loadedListener, final AdxAdListener adListener) {
        this.loadedListener = loadedListener;
        this.adListener = adListener;
    }

    public void loadAd(final AdxAdRequest request) {
        AdxAdListener.answer(() -> loadedListener.onNativeAdLoaded(AdxSettings.nativeFill), () -> adListener.onAdFailedToLoad(AdxAdListener.ERROR_CODE_NO_FILL));
    }

    public static final class AdxAdLoaderBuilder
    {
        final String adUnitId;
        AdxNativeAd.AdxNativeAdLoadedListener loadedListener;
        AdxAdListener adListener;
        AdxAdLoaderOptions options;

        public AdxAdLoaderBuilder(final Context context, final String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdxAdLoaderBuilder forNativeAd(final AdxNativeAd.AdxNativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public AdxAdLoaderBuilder withAdListener(final AdxAdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdxAdLoaderBuilder withNativeAdOptions(final AdxAdLoaderOptions options) {
            this.options = options;
            return this;
        }

        public AdxAdLoader build() {
            return new AdxAdLoader(loadedListener, adListener);
        }
    }
}
