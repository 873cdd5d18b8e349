package unnamed;

/**
 * Settings of the ad system: unit ids, the interval and reload cap shared by the interstitials,
 * the banner size and the in-house push server.
 */
public final class AdsConfig
{
    public static String logTag = "KzAds";
    /** Google's sample ids; an empty id hands that format straight to the next network. */
    public static String adxAppId = "ca-app-pub-3940256099942544~3347511713";
    public static String adxInterstitialId = "ca-app-pub-3940256099942544/1033173712";
    public static String adxBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static String adxNativeId = "ca-app-pub-3940256099942544/2247696110";
    public static boolean initAdxApp = true;
    public static String fbInterstitialId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbBannerId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbNativeId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    /** At most one interstitial per this many milliseconds. */
    public static long interstitialInterval = 30000L;
    /** Reloads after a close, counted across ADX and Facebook for the whole run. */
    public static int interstitialLoadCount = 0;
    /**
     * The cap on interstitialLoadCount.
     */
    public static int maxInterstitialLoads = 3;
    /** 0 = standard banner, any other value = large banner. */
    public static int bannerType = 0;
    /** 6 turns the exit ads off. */
    public static int adType = 0;
    /** Where PushManager loads the in-house items from. */
    public static String pushUrl = "http://127.0.0.1:8080/push.json";
    /** The store page that "more apps" opens. */
    public static String moreAppsUrl = "https://play.google.com/store/search?q=love%20days%20counter&c=apps";
}
