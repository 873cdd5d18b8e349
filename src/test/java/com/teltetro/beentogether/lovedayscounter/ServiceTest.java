/*
 * Checks the counter service under Robolectric: the notification it posts, when it stops itself,
 * the once-per-reset day announcement with optional sound, and the daily repeat alarm and its
 * receiver. Each test starts the service through start, which first writes the notification flag
 * to the preference store. The constructor clears a static helper so that nothing built for an
 * earlier test's application is reused.
 */
package com.teltetro.beentogether.lovedayscounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.squareup.picasso.PicassoProvider;
import com.teltetro.beentogether.lovedayscounter.Receiver.AlarmReceiver;
import com.teltetro.beentogether.lovedayscounter.service.LoveCountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Field;
import java.util.Calendar;

import unnamed.NotificationHelper;
import unnamed.PreferenceManager2;

/** The counter service posts the notification while it is on and stops when nothing needs it. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * JUnit builds a new instance for each test, so this reset runs before every test.
     */
    public ServiceTest() throws Exception {
        // As in NotificationTest: Picasso's provider, and no helper left from an older application.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Field instance = NotificationHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next getInstance build a helper for the
        // current application.
        instance.set(null, null);
    }

    private LoveCountService start(boolean notification) {
        PreferenceManager2.getInstance(context).setNotificationEnabled(notification);
        // Creates the service and delivers one start command with flags 0 and start id 1, the same
        // path a real start takes.
        return Robolectric.buildService(LoveCountService.class).create().startCommand(0, 1).get();
    }

    @Test
    public void postsNotificationWhileEnabled() {
        // The counter's notification is expected under id 5.
        LoveCountService service = start(true);
        // The counter's own layout, not the bare foreground notification.
        assertEquals(R.layout.notification_layout, shadowOf((NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE)).getNotification(5).contentView.getLayoutId());
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void stopsWhenReminderAndNotificationAreOff() {
        // With the notification off and the reminder not switched on, the service is expected to
        // stop itself.
        assertTrue(shadowOf(start(false)).isStoppedBySelf());
    }

    /**
     * Counts MediaPlayer instances created since the listener was set; each new test instance
     * starts it at 0.
     */
    private int players;

    /** Resets the notified time as Settings' Sound row does, then starts the service twice. */
    private long startTwiceAfterReset(boolean sound) {
        // The shadow's listener is static, so it is set again on each call and counts into this
        // test's field.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players++);
        PreferenceManager2 preferences = PreferenceManager2.getInstance(context);
        preferences.setSoundEnabled(sound);
        // A notified time of 0 marks the day as not yet announced, so the first start must
        // announce it.
        preferences.setNotifiedTime(0);
        start(true);
        long notified = preferences.getNotifiedTime();
        int playedFirst = players;
        start(true);
        // The second start must leave both the time and the player count unchanged, which means
        // one announcement per reset.
        assertEquals(notified, preferences.getNotifiedTime());
        assertEquals(playedFirst, players);
        return notified;
    }

    @Test
    public void announcesTheDayOnceWithSound() {
        long before = System.currentTimeMillis();
        // The stored time is the clock at the moment of announcement, so it is at least the time
        // read before starting.
        assertTrue(startTwiceAfterReset(true) >= before);
        assertEquals(1, players);
    }

    @Test
    public void soundOffAnnouncesWithoutPlaying() {
        // Even with sound off the time is stamped, so it rises above 0, but no player is created.
        assertTrue(startTwiceAfterReset(false) > 0);
        assertEquals(0, players);
    }

    @Test
    public void repeatAlarmIsSetForTheNextTenOClock() {
        start(true);
        long at = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().triggerAtTime;
        // Read back as a local calendar, the trigger time must lie in the future and fall at
        // 10:00, which is today's 10:00 if that is still ahead and tomorrow's otherwise.
        Calendar alarm = Calendar.getInstance();
        alarm.setTimeInMillis(at);
        assertTrue(at > System.currentTimeMillis());
        assertEquals(10, alarm.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, alarm.get(Calendar.MINUTE));
    }

    @Test
    public void repeatAlarmRestartsTheServiceAndReleasesItsWakeLock() {
        PreferenceManager2.getInstance(context).setNotificationEnabled(true);
        // As AlarmScheduler builds the alarm's broadcast.
        Intent alarm = new Intent(context, AlarmReceiver.class).setAction("com.lovecount.action.alarmmanager")
                .putExtra("action_repeat_service", Boolean.TRUE);
        // Calling onReceive directly needs no broadcast dispatch; the receiver must start the
        // service and must have released any wake lock it took by the time it returns.
        new AlarmReceiver().onReceive(context, alarm);
        assertEquals(LoveCountService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
