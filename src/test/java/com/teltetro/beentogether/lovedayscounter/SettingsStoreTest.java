/*
 * Sets a name, a title, a heart colour and a start date through Main's dialogs, then recreates
 * Main from the same controller and checks that each value is shown again. The values must
 * therefore have been stored, not merely kept in the old activity. Each list dialog is answered
 * with pickItem and each text input with typeAndConfirm, and both idle the main looper so the next
 * dialog is already showing.
 */
package com.teltetro.beentogether.lovedayscounter;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** The settings store: values saved on Main survive a restart. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void valuesSavedThroughMainDialogsShowAfterRecreate() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        main.findViewById(R.id.boy_image_layout).performClick();
        // In the list dialog that the picture opens, item 1 leads to a text input for the name.
        pickItem(1);
        typeAndConfirm("Tom");

        main.onWaveClicked();
        // Item 1 of the options list leads to the title input; item 0, chosen further down, leads
        // to the date picker.
        pickItem(1);
        typeAndConfirm("Our days");

        main.findViewById(R.id.heart_center_image).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid)).performItemClick(null, 2, 2);
        String color = main.getResources().getStringArray(R.array.picker)[2];

        main.onWaveClicked();
        pickItem(0);
        // A start date ten days back must show a count of 10 after the restart.
        Calendar tenDaysAgo = Calendar.getInstance();
        tenDaysAgo.add(Calendar.DAY_OF_MONTH, -10);
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.getDatePicker().updateDate(tenDaysAgo.get(Calendar.YEAR), tenDaysAgo.get(Calendar.MONTH),
                tenDaysAgo.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the date dialog posted before the activity is recreated.
        ShadowLooper.idleMainLooper();

        main = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Tom", ((TextView) main.findViewById(R.id.boy_name_text)).getText().toString());
        // PorterDuffColorFilter compares by colour and mode, so a filter built the same way must
        // equal the one on the view.
        assertEquals(new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) main.findViewById(R.id.heart_center_image)).getColorFilter());
        assertEquals("Our days", ((TextView) main.findViewById(R.id.top_title_textview)).getText().toString());
        assertEquals("10", ((TextView) main.findViewById(R.id.day_count_textview)).getText().toString());
    }

    private static void pickItem(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    private static void typeAndConfirm(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
