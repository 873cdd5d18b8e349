/*
 * Exercises two editing paths from MainActivity. One is a person tile's menu: a photo goes through
 * the cropper and SaveAvatarTask stores the file path, or the gender toggle swaps the other side's
 * icon. The other is the wallpaper picker opened from the wave menu, whose choice lands in the
 * store and comes back to Main as a result. Assertions read the store directly through
 * PreferenceManager2, so they check persisted state and not only what is on screen.
 */
package com.teltetro.beentogether.lovedayscounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.beentogether.lovedayscounter.activity.ActivityWallpaper;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.PreferenceManager2;

/** The person edit (photo through the cropper, gender icon) and the wallpaper picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonAndWallpaperTest {

    /**
     * Built per test instance, so each test starts from a freshly created MainActivity.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final PreferenceManager2 store = PreferenceManager2.getInstance(main);

    private static void pick(int position) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** A real small PNG file, as the cropper leaves it. */
    private Uri croppedImage() throws Exception {
        // Written to the cache directory and returned as a file URI, which the content resolver in
        // SaveAvatarTask can open and decode.
        File file = new File(main.getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps a person, picks "photo" and hands the cropper's result back; the save runs at once. */
    private void cropPhotoFor(int personLayout, int resultCode, Intent data) {
        main.findViewById(personLayout).performClick();
        // Item 0 is the photo entry, which starts CropImageActivity for a result.
        pick(0);
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // AsyncTask work now runs on the calling thread, so the avatar is written inside
        // receiveResult; this must be set before the result is delivered, since delivery starts
        // the task.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(main).receiveResult(crop.intent, resultCode, data);
        // Runs onPostExecute and the listener, which are posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void croppedPhotoIsSavedAsTheBoysAvatar() throws Exception {
        cropPhotoFor(R.id.boy_image_layout, Activity.RESULT_OK, new Intent().setData(croppedImage()));
        String path = store.getBoyAvatarPath();
        assertNotNull(path);
        // A non-empty file shows the decoded bitmap was compressed to disk, not just that a path
        // was stored.
        assertTrue(new File(path).length() > 0);
        assertNull(store.getGirlAvatarPath());
    }

    @Test
    public void genderItemTogglesTheFlagAndTheOtherSidesIcon() {
        main.findViewById(R.id.boy_image_layout).performClick();
        // Item 2 flips the boy's gender flag from its default of true.
        pick(2);
        assertFalse(store.getGenderBoy());
        ImageView girlIcon = main.findViewById(R.id.girl_icon);
        assertEquals(R.drawable.icon_boy, shadowOf(girlIcon.getDrawable()).getCreatedFromResId());
        main.findViewById(R.id.boy_image_layout).performClick();
        pick(2);
        assertTrue(store.getGenderBoy());
        assertEquals(R.drawable.icon_girl, shadowOf(girlIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void girlSidesGenderSwapStaysAfterRestart() {
        main.findViewById(R.id.girl_image_layout).performClick();
        pick(2);
        // A second activity reads the stored girl-side flag on creation, which shows the swapped
        // icon on the boy side persists.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView boyIcon = again.findViewById(R.id.boy_icon);
        assertEquals(R.drawable.icon_girl, shadowOf(boyIcon.getDrawable()).getCreatedFromResId());
    }

    /** Opens the picker from the wave menu (item 3), as Main does. */
    private ActivityWallpaper openPicker() {
        main.onWaveClicked();
        pick(3);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The picker is started with request code 500 and is then built from the very intent Main
        // sent.
        assertEquals(500, request.requestCode);
        return Robolectric.buildActivity(ActivityWallpaper.class, request.intent).setup().get();
    }

    private static void tapWallpaper(ActivityWallpaper picker, int position) {
        RecyclerView list = picker.findViewById(R.id.list_wallpaper);
        // A RecyclerView creates view holders only during layout, so without this measure and
        // layout the lookup below finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void builtInWallpaperIsStoredReportedAndReloadedOnMain() {
        // Starts from false so the tap is shown to set the flag back to true.
        store.setDrawableWallpaper(false);
        ActivityWallpaper picker = openPicker();
        tapWallpaper(picker, 2);
        assertTrue(store.isDrawableWallpaper());
        assertEquals(2, store.getWallpaperIndex());
        picker.findViewById(R.id.btn_finish).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        ImageView background = main.findViewById(R.id.background_image);
        // Cleared first, so a drawable appearing afterwards proves Main reloaded the background
        // for the result.
        background.setImageDrawable(null);
        shadowOf(main).receiveResult(new Intent(main, ActivityWallpaper.class), Activity.RESULT_OK, null);
        // The reload is not immediate; the looper is advanced up to 100 times 50 ms, five seconds
        // of looper time, until a drawable is set.
        for (int i = 0; i < 100 && background.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertNotNull(background.getDrawable());
    }

    // Rules the person and wallpaper edits rest on.

    @Test
    public void cancelledCropChangesNothingAndTheGirlsPhotoGoesToHerSide() throws Exception {
        // A cancelled crop with no data starts no save.
        cropPhotoFor(R.id.girl_image_layout, Activity.RESULT_CANCELED, null);
        assertNull(store.getGirlAvatarPath());
        cropPhotoFor(R.id.girl_image_layout, Activity.RESULT_OK, new Intent().setData(croppedImage()));
        assertTrue(store.getGirlAvatarPath().endsWith("avatar_girl.jpg"));
        assertNull(store.getBoyAvatarPath());
    }

    @Test
    public void backReportsOkOnlyAfterAChoice() {
        ActivityWallpaper picker = openPicker();
        picker.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        picker = openPicker();
        // After a tap, back alone is enough to report RESULT_OK with the tapped index stored.
        tapWallpaper(picker, 1);
        picker.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(1, store.getWallpaperIndex());
    }

    @Test
    public void firstListEntryOpensTheCropperInsteadOfStoringAnIndex() {
        // A stored index of 4 lets the test show that the tap leaves it untouched.
        store.editor.putInt("path_drawable", 4).commit();
        ActivityWallpaper picker = openPicker();
        tapWallpaper(picker, 0);
        // Entry 0 starts an activity for a result instead of writing path_drawable.
        assertEquals(203, shadowOf(picker).getNextStartedActivityForResult().requestCode);
        assertEquals(4, store.getWallpaperIndex());
    }
}
