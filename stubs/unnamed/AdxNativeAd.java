/*
 * Holds native-ad assets in public fields that a test sets directly, and each getter returns its
 * field as set.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Google Mobile Ads' UnifiedNativeAd: the assets a test's fill gives it.
 */
public final class AdxNativeAd
{
    public String headline, body, callToAction, price, store, advertiser;
    public Double starRating;
    public Drawable icon;
    boolean destroyed;

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public Double getStarRating() {
        return starRating;
    }

    public Image getIcon() {
        return icon == null ? null : new Image(icon);
    }

    public void destroy() {
        destroyed = true;
    }

    public static final class Image
    {
        final Drawable drawable;

        Image(final Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface AdxNativeAdLoadedListener
    {
        void onNativeAdLoaded(AdxNativeAd ad);
    }
}
