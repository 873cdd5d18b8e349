/*
 * Reacts to system and app broadcasts. On boot it starts LoveCountService when either feature is
 * enabled. Screen-off schedules LockscreenActivity one second later, and screen-on cancels that
 * pending launch. "update_notification" refreshes the notification through NotificationHelper.
 * Whatever the action, each broadcast then registers the shared call-state listener with the
 * telephony service.
 */
package com.teltetro.beentogether.lovedayscounter.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.teltetro.beentogether.lovedayscounter.activity.LockscreenActivity;
import com.teltetro.beentogether.lovedayscounter.service.LoveCountService;

import unnamed.CallStateListener;
import unnamed.NotificationHelper;
import unnamed.PreferenceManager2;

public class MyReceiver extends BroadcastReceiver {

    /**
     * Overlay permission only exists from API 23; on older devices it is treated as granted.
     */
    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return Settings.canDrawOverlays(context);
        }
    }

    /**
     * Static, so one listener is created on the first broadcast and reused by every receiver
     * instance in the process.
     */
    private static CallStateListener phoneListener;

    /**
     * Delay in milliseconds between screen-off and the lockscreen launch.
     */
    private long delayMillis = 1000;
    /**
     * The handler, runnable and context belong to the instance. removeCallbacks only cancels a
     * post of the same Runnable object, so screen-on cancels screen-off's launch only when one
     * receiver object gets both broadcasts.
     */
    private Handler handler;
    private Runnable lockRunnable;
    private Context context;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Stored so the delayed runnable uses the context from the latest broadcast.
        this.context = context;
        final String intentAction = intent.getAction();
        if (phoneListener == null) {
            phoneListener = new CallStateListener(context);
        }
        if (handler == null) {
            // A no-argument Handler binds to the current thread's looper; onReceive runs on the
            // main thread.
            handler = new Handler();
        }

        if (lockRunnable == null) {
            lockRunnable = new Runnable() {
                @Override
                public void run() {
                    // The preference and the permission are checked when the runnable fires, so
                    // changes made during the one-second delay still count.
                    if (PreferenceManager2.getInstance(MyReceiver.this.context).isLockscreenEnabled()
                            && hasOverlayPermission(context)) {
                        Intent lockscreenIntent = new Intent(MyReceiver.this.context, LockscreenActivity.class);
                        // NEW_TASK is required to start an activity from a non-activity context.
                        lockscreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        lockscreenIntent.putExtra("home", true);
                        MyReceiver.this.context.startActivity(lockscreenIntent);
                    }
                }
            };
        }

        if (intentAction.equals(Intent.ACTION_BOOT_COMPLETED)
                && (PreferenceManager2.getInstance(context).isNotificationEnabled()
                || PreferenceManager2.getInstance(context).isLockscreenEnabled())) {
            Intent serviceIntent = new Intent(context, LoveCountService.class);
            // ContextCompat falls back to startService below API 26, so this branch needs no
            // version check.
            ContextCompat.startForegroundService(context, serviceIntent);
        } else if (intentAction.equals(Intent.ACTION_SCREEN_OFF)) {
            handler.postDelayed(lockRunnable, delayMillis);
        } else if (intentAction.equals(Intent.ACTION_SCREEN_ON)) {
            handler.removeCallbacks(lockRunnable);
        } else if (intentAction.equals("update_notification")) {
            NotificationHelper.getInstance(this.context).showNotification();
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Registration is repeated on every broadcast with the same listener object.
        telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
