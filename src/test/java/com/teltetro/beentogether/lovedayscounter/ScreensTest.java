/*
 * Drives the lock, memory and background-effect screens under Robolectric. Each test builds the
 * activities, clicks or touches their views, and checks what they store, start or finish. The lock
 * tests call openFromSettings and then lockAfter, which share the settings activity and the set-up
 * intent through two fields, so lockAfter is valid only after openFromSettings in the same test.
 * Passcodes are typed with enter and patterns are traced with draw. Memory rows are reached
 * through firstRow after a forced layout, and the list dialogs are answered with pick.
 */
package com.teltetro.beentogether.lovedayscounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.beentogether.lovedayscounter.activity.EditMemoriesActivity;
import com.teltetro.beentogether.lovedayscounter.activity.FullImageActivity;
import com.teltetro.beentogether.lovedayscounter.activity.LockPatternActivityConfirm;
import com.teltetro.beentogether.lovedayscounter.activity.LockscreenActivity;
import com.teltetro.beentogether.lovedayscounter.activity.MemoriesListActivity;
import com.teltetro.beentogether.lovedayscounter.activity.PassCodeActivityConfirm;
import com.teltetro.beentogether.lovedayscounter.activity.SettingActivity;
import com.teltetro.beentogether.lovedayscounter.model.Memories;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import unnamed.DiaryDatabaseHelper;
import unnamed.PreferenceManager2;

/** Memories, the passcode set-up, passcode and pattern at the lock screen, background effects. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Set by openFromSettings and read by lockAfter; JUnit makes a new instance for each test, so
     * both fields start null in every test.
     */
    private SettingActivity settings;
    private Intent setupIntent;

    /** Taps a lock row in Settings and opens the set-up screen it asks for. */
    private <T extends Activity> T openFromSettings(int row, Class<T> type) {
        // Settings is built fresh each time, so the row click starts exactly one activity for
        // result, and the next line takes that one.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(row).performClick();
        setupIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        // The set-up screen is built from the very intent Settings sent, so its extras and the
        // request it answers are kept.
        return Robolectric.buildActivity(type, setupIntent).setup().get();
    }

    /** Hands the set-up result back to Settings, then shows the lock screen as MyReceiver does. */
    private LockscreenActivity lockAfter(Activity setup) {
        // The result code is whatever the set-up screen set when it finished, and the data is
        // null, so Settings must act on the code alone; passing setupIntent lets Robolectric route
        // the result to the request code Settings used.
        shadowOf(settings).receiveResult(setupIntent, shadowOf(setup).getResultCode(), null);
        return Robolectric.buildActivity(LockscreenActivity.class,
                new Intent(settings, LockscreenActivity.class).putExtra("home", true)).setup().get();
    }

    /**
     * Fills the passcode field and presses the given button; a set-up screen needs two calls, the
     * first entry and then its confirmation.
     */
    private static void enter(Activity activity, int button, String code) {
        ((EditText) activity.findViewById(R.id.input_passcode)).setText(code);
        activity.findViewById(button).performClick();
    }

    /** One stroke through the given cells (0..8, row by row) of a 300 by 300 grid. */
    static void draw(Activity activity, int... cells) {
        View grid = activity.findViewById(R.id.pattern_lock_view);
        // Laying the grid out by hand gives it the 300 by 300 size that the touch coordinates
        // assume; a view that was never laid out has zero size.
        grid.layout(0, 0, 300, 300);
        // Runs cells.length + 1 times: a DOWN at the first cell, a MOVE for each later cell, and a
        // closing UP at the last cell, which Math.min picks again. For 0, 1, 2, 5 this gives DOWN,
        // MOVE, MOVE, MOVE, UP. At least one cell is needed; with none, the index is -1 and the
        // array access throws.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event lands at the centre of its 100 by 100 cell; for cell 5, x = 5 % 3 * 100 +
            // 50 = 250 and y = 5 / 3 * 100 + 50 = 150.
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, cell % 3 * 100 + 50, cell / 3 * 100 + 50, 0));
        }
    }

    @Test
    public void passcodeSetThenLockScreenOpensOnlyForIt() {
        PassCodeActivityConfirm setup = openFromSettings(R.id.layoutPasscode, PassCodeActivityConfirm.class);
        enter(setup, R.id.btn_confirm_pass, "1234");
        enter(setup, R.id.btn_confirm_pass, "1234");
        LockscreenActivity lock = lockAfter(setup);
        // A wrong code must leave the lock screen open; only the stored code finishes it.
        enter(lock, R.id.btn_unlock, "9999");
        assertFalse(lock.isFinishing());
        enter(lock, R.id.btn_unlock, "1234");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void passcodeMismatchStoresNothing() {
        // Built without Settings, because this test checks only the stored value and whether the
        // screen finishes.
        PassCodeActivityConfirm setup = Robolectric.buildActivity(PassCodeActivityConfirm.class).setup().get();
        enter(setup, R.id.btn_confirm_pass, "1234");
        enter(setup, R.id.btn_confirm_pass, "5678");
        // Reads the raw preference, so a mismatch that was stored anyway would show up as
        // non-null; the screen must also stay open for another try.
        assertNull(PreferenceManager2.getInstance(setup).prefs.getString("pass_code", null));
        assertFalse(setup.isFinishing());
    }

    @Test
    public void patternSetThenLockScreenOpensOnlyForIt() {
        LockPatternActivityConfirm setup = openFromSettings(R.id.layoutLockPattern, LockPatternActivityConfirm.class);
        // The pattern is drawn, confirmed, drawn again and confirmed, the same two-step set-up as
        // the passcode.
        draw(setup, 0, 1, 2, 5);
        setup.findViewById(R.id.btn_confirm_pass).performClick();
        draw(setup, 0, 1, 2, 5);
        setup.findViewById(R.id.btn_confirm_pass).performClick();
        LockscreenActivity lock = lockAfter(setup);
        // A different stroke, down the left column and along the bottom, leaves the lock open.
        draw(lock, 0, 3, 6, 7);
        assertFalse(lock.isFinishing());
        draw(lock, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
    }

    private static View firstRow(RecyclerView list) {
        // RecyclerView creates its row views only during layout, so a full-screen measure and
        // layout comes first; without it getChildAt(0) returns null. When called again after the
        // edit, it lays the rows out anew from the adapter.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void editedMemoryIsShownAgain() {
        MemoriesListActivity list = Robolectric.buildActivity(MemoriesListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_memories);
        // Three memories must already be present before any edit.
        assertEquals(3, rows.getAdapter().getItemCount());
        firstRow(rows).performClick();
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        EditMemoriesActivity editor = Robolectric.buildActivity(EditMemoriesActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.input_memories)).setText("second");
        editor.findViewById(R.id.btn_save_memories).performClick();
        // Handing the editor's result back to the list is what should make the list reload; the
        // row is then read again from a fresh layout.
        shadowOf(list).receiveResult(edit, shadowOf(editor).getResultCode(), null);
        TextView content = firstRow(rows).findViewById(R.id.txtView_content_love_memory);
        assertEquals("second", content.getText().toString());
    }

    @Test
    public void longPressOnMemoryPictureOpensFullImage() {
        // The picture path points to no file, so the long press must start the viewer from the
        // stored path alone.
        Memories memory = new Memories("1", "", "/nonexistent/m.jpg", 1000L, "");
        EditMemoriesActivity editor = Robolectric.buildActivity(EditMemoriesActivity.class,
                new Intent().putExtra("PUT_MEMORIES", memory)).setup().get();
        editor.findViewById(R.id.imgCap).performLongClick();
        Intent full = shadowOf(editor).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("/nonexistent/m.jpg", full.getStringExtra("path"));
    }

    @Test
    public void pictureThatCannotBeWrittenKeepsTheOldOne() throws Exception {
        // The old picture is put in the cache directory, so it really exists and can be checked
        // after the save.
        File old = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.jpg");
        old.createNewFile();
        // A file where the pictures' folder should be, so the new picture cannot be written.
        new File(Environment.getExternalStorageDirectory(), "LoveMemories").createNewFile();
        MemoriesListActivity list = Robolectric.buildActivity(MemoriesListActivity.class).setup().get();
        // The first stored memory is edited, so the save writes over a real database row; its
        // picture path is set to the old file.
        Memories memory = new DiaryDatabaseHelper(list).getMemories().get(0);
        memory.uriBgCollapsing = old.getPath();
        EditMemoriesActivity editor = Robolectric.buildActivity(EditMemoriesActivity.class,
                new Intent().putExtra("PUT_MEMORIES", memory)).setup().get();
        // Hands the editor a picked picture, the old file's own URI, under request code 1. The
        // save that follows cannot write it, and both the old file and the stored path must
        // survive.
        editor.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(old)));
        editor.findViewById(R.id.btn_save_memories).performClick();
        assertTrue(old.exists());
        assertEquals(old.getPath(), new DiaryDatabaseHelper(list).getMemories().get(0).uriBgCollapsing);
    }

    private static void pick(int position) {
        // Clicks the item at the given position in the newest list dialog. It passes a real row
        // view from the adapter, so a listener that reads the clicked view gets one.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    @Test
    public void chosenEffectAddsItsViewsAfterRestart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int plain = main.rootLayout.getChildCount();
        // Opens the options dialog; pick(5) and then pick(1) each choose an entry in the list
        // dialog shown at that moment, and the positive button confirms.
        main.onWaveClicked();
        pick(5);
        pick(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work, so the restart intent has been started before it is read.
        ShadowLooper.idleMainLooper();
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Only created: the effects animate without end, so a shown window would never idle.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).create().get();
        // The chosen effect adds 15 views, counted against the plain layout's child count; the
        // first view added, at index plain, carries the bubble's set.
        assertEquals(plain + 15, again.rootLayout.getChildCount());
        // Spin and fall keep their constant speed inside the bubble's set.
        AnimationSet bubble = (AnimationSet) again.rootLayout.getChildAt(plain).getAnimation();
        // An AnimationSet that shares its interpolator hands it to its children in initialize, so
        // the check runs afterwards, on the interpolators the children will actually use.
        bubble.initialize(30, 30, 1080, 1920);
        for (Animation part : bubble.getAnimations()) {
            assertTrue(part.getInterpolator() instanceof LinearInterpolator);
        }
    }
}
