package unnamed;

import android.content.Context;

/**
 * Replacement, written for this project, for PatternLockView's ResourceUtils dimension helper
 * (com.andrognito, not served here).
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static float getDimensionInPx(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }
}
