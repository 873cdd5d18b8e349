package unnamed;

/**
 * Stand-in for Google Mobile Ads' NativeAdOptions and its Builder.
 */
public final class AdxAdLoaderOptions
{
    final AdxNativeOptions nativeOptions;

    AdxAdLoaderOptions(final AdxNativeOptions nativeOptions) {
        this.nativeOptions = nativeOptions;
    }

    public static final class AdxAdLoaderOptionsBuilder
    {
        public AdxNativeOptions nativeOptions;

        public AdxAdLoaderOptions build() {
            return new AdxAdLoaderOptions(nativeOptions);
        }
    }
}
