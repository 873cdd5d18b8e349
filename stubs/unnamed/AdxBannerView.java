package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' AdView: an empty view of the banner's height once filled.
 */
public final class AdxBannerView extends View
{
    public final Delegate delegate = new Delegate();
    AdxBannerSizes size;
    String adUnitId;
    AdxAdListener listener;

    public AdxBannerView(final Context context) {
        super(context);
    }

    public void setAdSizes(final AdxBannerSizes size) {
        this.size = size;
    }

    public void setAdUnitId(final String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(final AdxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final AdxAdRequest request) {
        AdxAdListener.answer(() -> {
            if (delegate.destroyed || listener == null) {
                return;
            }
            setMinimumHeight((int)(size.height * getResources().getDisplayMetrics().density));
            listener.onAdLoaded();
        }, () -> {
            if (!delegate.destroyed && listener != null) {
                listener.onAdFailedToLoad(AdxAdListener.ERROR_CODE_NO_FILL);
            }
        });
    }

    public final class Delegate
    {
        boolean destroyed;

        public void destroy() {
            destroyed = true;
        }
    }
}
