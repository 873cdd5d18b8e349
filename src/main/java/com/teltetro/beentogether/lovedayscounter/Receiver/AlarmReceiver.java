/*
 * Restarts LoveCountService when the app's own alarm broadcast arrives. It does so only if the
 * intent carries the repeat flag and either the lockscreen or the notification feature is enabled
 * in PreferenceManager2. All of this runs under a partial wake lock.
 */
package com.teltetro.beentogether.lovedayscounter.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import com.teltetro.beentogether.lovedayscounter.service.LoveCountService;

import androidx.core.content.ContextCompat;
import unnamed.PreferenceManager2;

/**
 * Alarm Receiver used for restarting the service,
 * The receiver will wake up your device when it received the broadcast.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if (action.equals("com.lovecount.action.alarmmanager")) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the service is started, even with
            // the screen off.
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NAG");
            wakeLock.acquire();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing extra counts as false, so an alarm without the flag starts nothing.
                boolean repeatService = bundle.getBoolean("action_repeat_service", false);
                if (repeatService && (PreferenceManager2.getInstance(context).isLockscreenEnabled()
                        || PreferenceManager2.getInstance(context).isNotificationEnabled())) {
                    final Intent i = new Intent(context, LoveCountService.class);
                    // From Android 8 a service started from the background must be started as a
                    // foreground service, and it then has to call startForeground promptly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(context, i);
                    } else {
                        context.startService(i);
                    }
                }
            }
            // Releases the lock taken above once the start request has been made.
            wakeLock.release();
        }
    }
}
