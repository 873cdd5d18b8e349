package unnamed;

/**
 * Stand-in for Google Mobile Ads' VideoOptions and its Builder.
 */
public final class AdxNativeOptions
{
    final boolean startMuted;

    AdxNativeOptions(final boolean startMuted) {
        this.startMuted = startMuted;
    }

    /**
     * Field replaces setStartMuted here.
     */
    public static final class AdxNativeOptionsBuilder
    {
        public boolean startMuted = true;

        public AdxNativeOptions build() {
            return new AdxNativeOptions(startMuted);
        }
    }
}
