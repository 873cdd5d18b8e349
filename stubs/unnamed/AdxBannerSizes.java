package unnamed;

/**
 * Stand-in for Google Mobile Ads' AdSize: the banner sizes in dp.
 */
public final class AdxBannerSizes
{
    public static final AdxBannerSizes BANNER = new AdxBannerSizes(320, 50);
    public static final AdxBannerSizes LARGE_BANNER = new AdxBannerSizes(320, 100);
    final int width;
    final int height;

    AdxBannerSizes(final int width, final int height) {
        this.width = width;
        this.height = height;
    }
}
