package com.teltetro.beentogether.lovedayscounter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import unnamed.NotificationHelper;
import unnamed.PreferenceManager2;

/** The counter notification (id 5) with the day count and both names. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * A new application per test, and with it empty preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The test writes through this handle, and the code under test reads the same file.
     */
    private final PreferenceManager2 store = PreferenceManager2.getInstance(app);

    public NotificationTest() throws Exception {
        // The system creates Picasso's manifest provider at process start; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // One process holds one helper; each test here has a new application, so drop the old one.
        Field instance = NotificationHelper.class.getDeclaredField("instance");
        // The field is private, so it is opened by reflection first.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Posts the notification for a start 10 days and an hour ago and shows its content view. */
    private View post() {
        store.editor.putString("nick_name_boy", "Tom").putString("nick_name_girl", "Ann")
                .putLong("start_date", System.currentTimeMillis() - 10 * 86400000L - 3600000L).commit();
        NotificationHelper.getInstance(app).showNotification();
        Notification posted = shadowOf((NotificationManager) app.getSystemService(
                Context.NOTIFICATION_SERVICE)).getNotification(5);
        // apply inflates the remote views into a real view, so its texts can be read.
        return posted.contentView.apply(app, new FrameLayout(app));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDaysAndBothNames() {
        View view = post();
        assertEquals("10", text(view, R.id.notification_text));
        assertEquals("Tom", text(view, R.id.notify_first_name));
        assertEquals("Ann", text(view, R.id.notify_second_name));
    }

    @Test
    public void namesAreLeftOutWhenSwitchedOffAndCountingDownCountsTheStartDay() {
        // With the switch off, the names are blanked.
        store.setSwitchWidgetEnabled(false);
        // Counting down adds the start day, so ten days show as 11.
        store.editor.putBoolean("count_up", false).commit();
        View view = post();
        assertEquals("11", text(view, R.id.notification_text));
        // Both name views are set to empty text rather than removed.
        assertEquals("", text(view, R.id.notify_first_name));
        assertEquals("", text(view, R.id.notify_second_name));
    }
}
