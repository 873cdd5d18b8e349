/*
 * Tests the settings screen as opened from Main's settings button: the notification, reminder and
 * lock-mode rows, the font and language pickers, and how results return to Main. Each test gets a
 * fresh instance whose fields build Main, click its settings button, take the started intent and
 * build SettingActivity from it, so both activities are live and linked by the same request.
 * Started services are cleared after set-up, so each test sees only the services its own clicks
 * start or stop. The later tests cover the overlay-permission result, the reminder and
 * notification sharing one service, and a cancelled set-up.
 */
package com.teltetro.beentogether.lovedayscounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.teltetro.beentogether.lovedayscounter.activity.LockPatternActivityConfirm;
import com.teltetro.beentogether.lovedayscounter.activity.LockscreenActivity;
import com.teltetro.beentogether.lovedayscounter.activity.PassCodeActivityConfirm;
import com.teltetro.beentogether.lovedayscounter.activity.PermissionOverlayGuideActivity;
import com.teltetro.beentogether.lovedayscounter.activity.SettingActivity;
import com.teltetro.beentogether.lovedayscounter.service.LoveCountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import unnamed.PreferenceManager2;

/** The settings screen, opened from Main's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Field initialisers run in order, so the store and Main exist before the constructor clicks.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceManager2 store = PreferenceManager2.getInstance(app);
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ShadowActivity.IntentForResult opened;
    private final SettingActivity settings;

    public SettingActivityTest() {
        main.findViewById(R.id.settings_btn).performClick();
        opened = shadowOf(main).getNextStartedActivityForResult();
        settings = Robolectric.buildActivity(SettingActivity.class, opened.intent).setup().get();
        // Drops the services started while Main and Settings opened, so the first service a test
        // reads comes from its own clicks.
        shadowOf(app).clearStartedServices();
    }

    /**
     * Needs an explicit intent; getComponent returns null for an implicit one such as the overlay
     * page's.
     */
    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void notificationRowTurnsTheNotificationAndServiceOffAndOn() {
        // Main opens Settings with request code 100, and Main's result is later fed back under
        // that request.
        assertEquals(100, opened.requestCode);
        SwitchCompat toggle = settings.findViewById(R.id.switchNotification);
        assertTrue(toggle.isChecked());
        // Clicking the whole row toggles it, not only the switch; each click flips the stored flag
        // and the switch, and stops or starts the service.
        settings.findViewById(R.id.layoutNotification).performClick();
        assertFalse(store.isNotificationEnabled());
        assertFalse(toggle.isChecked());
        assertEquals(LoveCountService.class.getName(), className(shadowOf(app).getNextStoppedService()));
        settings.findViewById(R.id.layoutNotification).performClick();
        assertTrue(store.isNotificationEnabled());
        assertTrue(toggle.isChecked());
        assertEquals(LoveCountService.class.getName(), className(shadowOf(app).getNextStartedService()));
    }

    @Test
    public void reminderWithoutOverlayPermissionOpensItsPageAndTheGuide() {
        // Without the overlay permission, turning the reminder on must not store it yet.
        ShadowSettings.setCanDrawOverlays(false);
        settings.findViewById(R.id.layoutEnableService).performClick();
        // The guide, started last, is on top of the settings page.
        assertEquals(PermissionOverlayGuideActivity.class.getName(),
                className(shadowOf(settings).getNextStartedActivityForResult().intent));
        ShadowActivity.IntentForResult page = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, page.intent.getAction());
        // The page is started for result with overlayRequestCode, so its return reaches the
        // handler checked in overlayPageResultEnablesTheReminderOnlyWhenGranted.
        assertEquals(SettingActivity.overlayRequestCode, page.requestCode);
        assertFalse(store.isReminderEnabled());
    }

    @Test
    public void modeRowsOpenPatternAndPasscodeSetUp() {
        settings.findViewById(R.id.layoutLockPattern).performClick();
        assertEquals(LockPatternActivityConfirm.class.getName(),
                className(shadowOf(settings).getNextStartedActivityForResult().intent));
        settings.findViewById(R.id.layoutPasscode).performClick();
        assertEquals(PassCodeActivityConfirm.class.getName(),
                className(shadowOf(settings).getNextStartedActivityForResult().intent));
    }

    @Test
    public void pickedFontIsStoredAndMainRestarts() {
        settings.findViewById(R.id.layoutFont).performClick();
        // f11 is the item in the font dialog that must store this file name.
        ShadowDialog.getLatestDialog().findViewById(R.id.f11).performClick();
        assertEquals("DejaVuSerif-Bold.ttf", store.getFontName());
        assertTrue(settings.isFinishing());
        // Feeds Settings' result back to Main under the original request; Main must then finish
        // and start itself again.
        shadowOf(main).receiveResult(opened.intent, shadowOf(settings).getResultCode(), null);
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), className(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void koreanIsStoredAsTheEighthLanguage() {
        settings.findViewById(R.id.layoutLanguage).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 7 is the eighth entry in the language list; a real row view from the adapter is
        // passed as the clicked view.
        items.performItemClick(items.getAdapter().getView(7, null, items), 7, 7);
        assertEquals(7, store.getLanguageIndex());
        // The locale on Settings' own resources changes at once, so its strings resolve in Korean
        // without a restart.
        assertEquals("ko", settings.getResources().getConfiguration().locale.getLanguage());
        assertEquals("언어", settings.getString(R.string.setting_language));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    // Rules the settings rest on.

    @Test
    public void overlayPageResultEnablesTheReminderOnlyWhenGranted() {
        ShadowSettings.setCanDrawOverlays(false);
        settings.findViewById(R.id.layoutEnableService).performClick();
        // Takes the guide off first, so the next call returns the overlay page.
        shadowOf(settings).getNextStartedActivityForResult();
        Intent page = shadowOf(settings).getNextStartedActivityForResult().intent;
        // Both results are CANCELED, so the outcome must depend on whether overlays can be drawn
        // when the page returns, not on the result code.
        shadowOf(settings).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertFalse(store.isReminderEnabled());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(settings).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertTrue(store.isReminderEnabled());
        // Turning the reminder on this way stores mode 0 and shows the lock screen at once with
        // the home extra.
        assertEquals(0, store.getReminderMode());
        Intent lock = shadowOf(settings).getNextStartedActivity();
        assertEquals(LockscreenActivity.class.getName(), className(lock));
        assertTrue(lock.getBooleanExtra("home", false));
    }

    @Test
    public void turningTheReminderOffKeepsTheServiceWhileTheNotificationNeedsIt() {
        store.setReminderEnabled(true);
        store.setReminderMode(2);
        // A fresh SettingActivity is built after the store is written, so it reads the reminder as
        // on with mode 2.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        again.findViewById(R.id.layoutEnableService).performClick();
        assertFalse(store.isReminderEnabled());
        assertEquals(0, store.getReminderMode());
        // Because the notification is still on, turning the reminder off resets the mode to 0 but
        // must not stop the service.
        assertNull(shadowOf(app).getNextStoppedService());
        again.findViewById(R.id.layoutNotification).performClick();
        // The service stops only once both the reminder and the notification are off.
        assertEquals(LoveCountService.class.getName(), className(shadowOf(app).getNextStoppedService()));
    }

    @Test
    public void cancelledSetUpKeepsTheStoredMode() {
        store.setReminderMode(1);
        settings.findViewById(R.id.layoutPasscode).performClick();
        Intent passcode = shadowOf(settings).getNextStartedActivityForResult().intent;
        // A cancelled passcode set-up must leave the stored mode 1 untouched.
        shadowOf(settings).receiveResult(passcode, Activity.RESULT_CANCELED, null);
        assertEquals(1, store.getReminderMode());
    }
}
