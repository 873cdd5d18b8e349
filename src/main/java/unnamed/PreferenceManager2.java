package unnamed;

import android.content.Context;

/**
 * The same settings store as {@link PreferenceManager}, under the name most callers use.
 */
public class PreferenceManager2 extends PreferenceManager {

    PreferenceManager2(Context context) {
        super(context);
    }

    public static PreferenceManager2 getInstance(Context context) {
        // Like the parent, this makes a new handle on each call over the same file.
        return new PreferenceManager2(context);
    }
}
