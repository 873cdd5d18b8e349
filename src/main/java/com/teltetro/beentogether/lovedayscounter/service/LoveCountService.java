package com.teltetro.beentogether.lovedayscounter.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.teltetro.beentogether.lovedayscounter.R;
import com.teltetro.beentogether.lovedayscounter.Receiver.MyReceiver;

import java.util.Calendar;

import unnamed.AlarmScheduler;
import unnamed.NotificationHelper;
import unnamed.PreferenceManager2;

/**
 * Counter service, kept running while the lock-screen reminder or the notification is on and
 * stopped once both are off. It holds the runtime MyReceiver for screen off/on and
 * "update_notification", which a manifest receiver cannot get, and keeps the notification (id 5)
 * current. The repeat alarm lets AlarmReceiver start it again.
 */
public class LoveCountService extends Service {
    private MyReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
        // long as the service.
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction("update_notification");
        // Not exported, so no other app can send "update_notification". The system's screen
        // broadcasts still arrive.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A foreground start must reach startForeground even when the service stops at once.
        // Id 5 is the notification's own id, so NotificationHelper's post replaces this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(5, new NotificationCompat.Builder(this, "my_channel_love")
                    .setSmallIcon(R.drawable.appwidgeticon1).build());
        }
        PreferenceManager2 preferences = PreferenceManager2.getInstance(this);
        if (!preferences.isLockscreenEnabled() && !preferences.isNotificationEnabled()) {
            // Both features are off, so START_NOT_STICKY keeps the system from recreating the
            // service.
            stopSelf();
            return START_NOT_STICKY;
        }
        if (preferences.isNotificationEnabled()) {
            NotificationHelper.getInstance(this).showNotification();
            announceDay(preferences);
        }
        // The repeat alarm is set again on every start that keeps the service running.
        AlarmScheduler.scheduleAlarm(this, "action_repeat_service");
        // START_STICKY lets the system recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Announces the day once: when the notified time is 0 or from an earlier day, it plays the
     * default notification sound if Sound is on and stores now as the notified time.
     */
    private void announceDay(PreferenceManager2 preferences) {
        Calendar today = Calendar.getInstance();
        // Today's local midnight. A notified time of 23:00 yesterday is earlier, so the day is
        // announced. A notified time of 08:00 today is not, so nothing is announced.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (preferences.getNotifiedTime() >= today.getTimeInMillis()) {
            return;
        }
        if (preferences.isSoundEnabled()) {
            Ringtone ringtone = RingtoneManager.getRingtone(this,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
        // Stored even when Sound is off, so the check also passes for the rest of the day.
        preferences.setNotifiedTime(System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
