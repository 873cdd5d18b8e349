package unnamed;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served here). Every load of
 * the Adx* stand-ins reports no fill unless a test's own call sets fill (and nativeFill for native).
 */
public final class AdxSettings
{
    public static boolean fill = false;
    public static AdxNativeAd nativeFill;
    static String appId;

    /**
     * Only records appId, starting no SDK.
     */
    public static void initialize(final Context context, final String appId) {
        AdxSettings.appId = appId;
    }
}
