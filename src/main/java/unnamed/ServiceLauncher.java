package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Starts a service, as a foreground service from Android O on, where a plain start from the
 * background is refused.
 */
public final class ServiceLauncher {

    public static void start(Context context, Intent intent) {
        // Below O this is a plain start. From O on, the service has to call startForeground soon
        // after it starts.
        ContextCompat.startForegroundService(context, intent);
    }
}
