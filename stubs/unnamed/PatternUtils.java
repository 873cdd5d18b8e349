package unnamed;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Replacement, written for this project, for PatternLockView's pattern utilities (com.andrognito, not
 * served here).
 */
public final class PatternUtils {

    private PatternUtils() {
    }

    /** One digit per dot, its cell number row * dotCount + column, in drawing order. */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder builder = new StringBuilder();
        // Null pattern throws here, unlike the library.
        for (PatternLockView.Dot dot : pattern) {
            builder.append(dot.getRow() * view.getDotCount() + dot.getColumn());
        }
        return builder.toString();
    }
}
