/*
 * Sets up process-wide state when the application starts. It registers one notification channel
 * for the app's notifications, with lights, vibration and high importance, and then initializes
 * the Audience Network ads SDK. The channel is fully configured before it is handed to the
 * NotificationManager, because channel settings applied after registration are not picked up by
 * the system.
 */
package com.teltetro.beentogether.lovedayscounter;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;

/**
 * The main Application class
 */
public class App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Any exception or linkage error thrown while building the channel is swallowed, so
        // startup goes on to the ads setup below. NotificationChannel only exists from API 26.
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String name = getString(R.string.txt_notification_title);
            String description = getString(R.string.txt_notification_title);
            int importance = NotificationManager.IMPORTANCE_LOW;
            String CHANNEL_ID = "my_channel_love";
            // Notifications posted to this channel must use this same channel ID.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            // This overrides the IMPORTANCE_LOW passed to the constructor; it takes effect only
            // because the channel is not yet registered.
            mChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // The pattern alternates wait and vibrate durations in milliseconds, starting with a
            // 100 ms wait.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
        } catch (Exception | LinkageError e) {
        }

        AudienceNetworkAds.initialize(this);

        // In the SDK's separate ads process the method returns here, so any initialization placed
        // after this check runs only in the main app process.
        if(AudienceNetworkAds.isInAdsProcess(this)){
            return;
        }
    }
}
