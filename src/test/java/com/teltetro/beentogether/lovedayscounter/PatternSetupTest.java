/*
 * Checks two guards on the pattern set-up screen: a second drawing that differs from the first
 * leaves confirm disabled and stores nothing, and a three-dot drawing never enables confirm.
 */
package com.teltetro.beentogether.lovedayscounter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.teltetro.beentogether.lovedayscounter.activity.LockPatternActivityConfirm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceManager2;

/** The pattern set-up screen stores a pattern only when it is drawn twice the same. */
@RunWith(RobolectricTestRunner.class)
public class PatternSetupTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own freshly set-up activity and
     * confirm button.
     */
    private final LockPatternActivityConfirm activity =
            Robolectric.buildActivity(LockPatternActivityConfirm.class).setup().get();
    private final View confirm = activity.findViewById(R.id.btn_confirm_pass);

    /** Draws through the given cells (0..8, row by row) with one finger stroke. */
    private void draw(int... cells) {
        ScreensTest.draw(activity, cells);
    }

    private String storedPattern() {
        // Reads the raw key; null means no pattern was ever saved.
        return PreferenceManager2.getInstance(activity).prefs.getString("pattern_code", null);
    }

    @Test
    public void mismatchStoresNothing() {
        draw(0, 1, 2, 5);
        confirm.performClick();
        draw(0, 3, 6, 7);
        assertFalse(confirm.isEnabled());
        // Clicked while disabled, to show that the click neither stores a pattern nor closes the
        // screen.
        confirm.performClick();
        assertNull(storedPattern());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void drawingOfThreeDotsCannotBeConfirmed() {
        draw(0, 1, 2);
        assertFalse(confirm.isEnabled());
    }
}
