package unnamed;

/**
 * Stand-in for Google Mobile Ads' AdRequest and its Builder.
 */
public final class AdxAdRequest
{
    public static final class AdxAdRequestBuilder
    {
        public AdxAdRequest build() {
            return new AdxAdRequest();
        }
    }
}
