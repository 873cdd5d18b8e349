package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' AdListener: every event does nothing unless overridden.
 */
public abstract class AdxAdListener
{
    /** Error code of Google's "no fill". */
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(final int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClicked() {
    }

    /**
     * Answers a load later on the main thread, as the SDK does: with the fill when a test has
     * set one, else with "no fill". The listener is read at answer time.
     */
    static void answer(final Runnable onFill, final Runnable onNoFill) {
        final boolean filled = AdxSettings.fill;
        new Handler(Looper.getMainLooper()).post(filled ? onFill : onNoFill);
    }
}
