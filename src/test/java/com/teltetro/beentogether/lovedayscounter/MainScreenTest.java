/*
 * Drives MainActivity end to end under Robolectric, with most tests first seeding the couple's
 * names and a start date through open() so the activity reads them on creation. The tests read the
 * on-screen text, fire the broadcasts and menu picks the app listens for, and advance the main
 * looper so posted or delayed updates land before asserting. The last two tests pin the permission
 * rules and what happens when no start date was ever stored.
 */
package com.teltetro.beentogether.lovedayscounter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.teltetro.beentogether.lovedayscounter.service.LoveCountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.FontUtils;
import unnamed.PreferenceManager2;

/** The start, the wave page with its menu, the date counter page and the message page. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * One day in milliseconds; callers add hours or seconds on top to keep each count clear of a
     * boundary.
     */
    private static final long DAY = 86400000L;

    /** Stores the couple and a start date the given time ago, then opens Main as the launcher does. */
    private static MainActivity open(long agoMillis) {
        // commit() writes synchronously, so the values are in place before the activity below is
        // created and reads them.
        PreferenceManager2.getInstance(RuntimeEnvironment.getApplication()).editor
                .putString("nick_name_boy", "Tom").putString("nick_name_girl", "Ann")
                .putLong("start_date", System.currentTimeMillis() - agoMillis).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs tasks posted during create, start and resume, so the views hold their final text.
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void pick(int position) {
        // Assumes the newest dialog is a list AlertDialog; building the row with getView gives
        // performItemClick a real view, so the dialog's click listener fires for that position.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startShowsCoupleAndPagesStartsServiceAndAsksPermissions() {
        MainActivity main = open(10 * DAY);
        assertEquals("Tom", text(main, R.id.boy_name_text));
        assertEquals("Ann", text(main, R.id.girl_name_text));
        // Three pages, and the dots indicator's first child holds one dot per page.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.screenPager)).getAdapter().getCount());
        ViewGroup dots = main.findViewById(R.id.dots_indicator);
        assertEquals(3, ((ViewGroup) dots.getChildAt(0)).getChildCount());
        // The first service started since launch must be the counter service.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LoveCountService.class.getName(), service.getComponent().getClassName());

        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        // One denied permission is enough to close the activity.
        main.onRequestPermissionsResult(10, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(main.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wavePageCountsDaysFollowsBroadcastsAndOpensItsMenu() {
        // Counting up from the start date, ten days and an hour show as 10.
        MainActivity main = open(10 * DAY + 3600000L);
        assertEquals("10", text(main, R.id.day_count_textview));

        main.sendBroadcast(new Intent("update_top_title").putExtra("top_title", "Us"));
        main.sendBroadcast(new Intent("update_color").putExtra("color", "#1E88E5"));
        // The new start date is stored before update_date is sent, so the handler reads 20 days
        // from the store.
        PreferenceManager2.getInstance(main).setStartDate(System.currentTimeMillis() - 20 * DAY);
        main.sendBroadcast(new Intent("update_date"));
        ShadowLooper.idleMainLooper();
        // Advances the looper clock by a second, so work the three broadcasts posted with a delay
        // also runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Us", text(main, R.id.top_title_textview));
        assertEquals("20", text(main, R.id.day_count_textview));
        // The wave fill (20 days = 20 percent, so the bottom of the circle) takes the tinted colour.
        View wave = main.findViewById(R.id.wave_view);
        // The view is laid out by hand at 100 by 100 so it has a size to draw at; pixel (50, 92)
        // lies near the bottom centre.
        wave.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        wave.draw(new Canvas(bitmap));
        assertEquals(Color.parseColor(FontUtils.adjustColor("#1E88E5", 30)), bitmap.getPixel(50, 92));

        wave.performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String[] expected = main.getResources().getStringArray(R.array.setting_dialog_items);
        assertEquals(6, items.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(expected[i], items.getAdapter().getItem(i));
        }
        // Item 0's start-date picker takes the app's picker style, which MainActivity names by number.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        assertEquals(R.style.TimePickerTheme,
                ((ContextThemeWrapper) ShadowDialog.getLatestDialog().getContext()).getThemeResId());
    }

    @Test
    public void dateCounterPageSplitsTheTimeSinceTheStartDate() {
        // 643 days and 3 hours: fixed 365-day years and 30-day months give 1 y, 9 m, 1 w, 1 d.
        MainActivity main = open(643 * DAY + 3 * 3600000L + 5000L);
        // Worked split: 643 = 365 + 278, 278 = 9 × 30 + 8, and 8 = 7 + 1. The 3 hours fill the
        // hour field, and the extra 5 seconds keep it at 3 while a little time passes.
        assertEquals("1", text(main, R.id.year));
        assertEquals("9", text(main, R.id.month));
        assertEquals("1", text(main, R.id.week));
        assertEquals("1", text(main, R.id.day));
        assertEquals("3", text(main, R.id.hour));
    }

    @Test
    public void messagePageLetterNamesBothAndSwapsThemFromItsMenu() {
        MainActivity main = open(10 * DAY);
        ((ViewPager) main.findViewById(R.id.screenPager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        String dear = main.getString(R.string.dear);
        String love = main.getString(R.string.love);
        String letter = text(main, R.id.message);
        // By default the letter greets the girl's name and is signed with the boy's.
        assertTrue(letter, letter.startsWith(dear + " Ann,") && letter.endsWith(love + " Tom"));

        main.findViewById(R.id.editContentButton).performClick();
        // Item 0 swaps the names; the second-long idle lets the letter be redrawn.
        pick(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        letter = text(main, R.id.message);
        assertTrue(letter, letter.startsWith(dear + " Tom,") && letter.endsWith(love + " Ann"));

        main.findViewById(R.id.editContentButton).performClick();
        // Item 1 opens the note dialog; its text goes right after the greeting line, and the swap
        // made above still holds.
        pick(1);
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.suggestion_content)).setText("Miss you");
        note.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(text(main, R.id.message).startsWith(dear + " Tom,\nMiss you\n"));
    }

    // Rules the start rests on.

    @Test
    public void grantedOrAlreadyHeldPermissionsKeepTheScreenAndAnInterruptedRequestClosesIt() {
        MainActivity main = open(DAY);
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        main.onRequestPermissionsResult(10, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(main.isFinishing());
        // Empty arrays, as when the request is interrupted, count as not granted and close the
        // screen.
        main.onRequestPermissionsResult(10, new String[0], new int[0]);
        assertTrue(main.isFinishing());

        // With both permissions already held by the app, a fresh launch asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        assertNull(shadowOf(open(DAY)).getLastRequestedPermission());
    }

    @Test
    public void unsetStartDateStartsCountingToday() {
        // Built without open(), so no start date is stored beforehand; the activity stores the
        // current time and shows 0 days.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("0", text(main, R.id.day_count_textview));
        long stored = PreferenceManager2.getInstance(main).getStartMillis();
        assertTrue(Math.abs(System.currentTimeMillis() - stored) < 60000L);
    }
}
