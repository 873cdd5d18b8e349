package unnamed;

/**
 * Replacement, written for this project, for the reactive consumer interface the pattern lock's Rx part
 * hands events to (not served here).
 */
public interface ResultCallback {

    void accept(Object value);
}
