/*
 * Starts LoveCountService for whatever broadcast it receives, without checking the action, when
 * the lockscreen or notification feature is enabled. On API 26 and later it starts the service as
 * a foreground service.
 */
package com.teltetro.beentogether.lovedayscounter.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.teltetro.beentogether.lovedayscounter.service.LoveCountService;

import androidx.core.content.ContextCompat;
import unnamed.PreferenceManager2;

public class UpgradeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // With both features off, nothing is started.
        if (PreferenceManager2.getInstance(context).isLockscreenEnabled()
                || PreferenceManager2.getInstance(context).isNotificationEnabled()) {
            Intent service = new Intent(context, LoveCountService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, service);
            } else {
                context.startService(service);
            }
        }
    }
}
