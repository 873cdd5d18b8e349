package unnamed;

/**
 * Replacement, written for this project, for the pattern lock Rx part's argument check (not served here).
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
