/*
 * Lets the user pick a wallpaper, either from the built-in ImageResources.wallpapers list or by
 * cropping their own picture. A built-in pick stores a flag and its index in PreferenceManager2. A
 * cropped picture goes to WallpaperSaveTask. The preview is always rebuilt from preferences: the
 * drawable index when the flag is set, otherwise the saved file path. The caller gets RESULT_OK
 * from the finish button, or from back once a pick has succeeded, and can reload the wallpaper
 * then.
 */
package com.teltetro.beentogether.lovedayscounter.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.beentogether.lovedayscounter.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import unnamed.AdDisplayHelper;
import unnamed.FontUtils;
import unnamed.ImageListAdapter;
import unnamed.ImageResources;
import unnamed.PreferenceManager2;
import unnamed.WallpaperSaveTask;

public class ActivityWallpaper extends AppCompatActivity {

    TextView titleView;
    RecyclerView wallpaperList;
    ImageView wallpaperPreview;

    ImageListAdapter adapter;

    /**
     * Set once any pick completes; onBackPressed reads it to decide the result.
     */
    boolean imageChosen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the window extend past the screen decorations; the flag is applied only from
            // KitKat.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Starts loading an ad early.
        AdDisplayHelper.getInstance(this).preloadAd(true);

        titleView = (TextView) findViewById(R.id.title);
        wallpaperList = (RecyclerView) findViewById(R.id.list_wallpaper);
        wallpaperPreview = (ImageView) findViewById(R.id.preview_wallpaper);

        adapter = new ImageListAdapter(this, ImageResources.wallpapers, new ImageListAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                // Position 0 opens the cropper rather than a wallpaper. Its result arrives in
                // onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE, so stored drawable
                // indices start at 1.
                if (position == 0) {
                    CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(ActivityWallpaper.this);
                } else {
                    PreferenceManager2.getInstance(ActivityWallpaper.this).setDrawableWallpaper(true);
                    PreferenceManager2 preferences = PreferenceManager2.getInstance(ActivityWallpaper.this);
                    // The index is written through the shared editor, and commit() writes
                    // synchronously before the preview below reads preferences back.
                    preferences.editor.putInt("path_drawable", position);
                    preferences.editor.commit();
                    titleView.setText(getString(R.string.txt_notification_title));
                    findViewById(R.id.btn_finish).setVisibility(View.VISIBLE);
                    // After a pick the list is hidden and the finish button shown, so the user
                    // confirms rather than picking again.
                    findViewById(R.id.list_wallpaper).setVisibility(View.INVISIBLE);
                    findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                    imageChosen = true;

                    // setDrawableWallpaper(true) has just run, so the drawable branch is the one
                    // taken here.
                    if (PreferenceManager2.getInstance(ActivityWallpaper.this).isDrawableWallpaper()) {
                        Glide.with(ActivityWallpaper.this).load(ImageResources.wallpapers[PreferenceManager2.getInstance(ActivityWallpaper.this).getDrawableIndex()])
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()).into(wallpaperPreview);
                    } else if (PreferenceManager2.getInstance(ActivityWallpaper.this).getWallpaperPath() != null) {
                        Glide.with(ActivityWallpaper.this).load(Uri.fromFile(new File(PreferenceManager2.getInstance(ActivityWallpaper.this).getWallpaperPath())))
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()).into(wallpaperPreview);
                    }
                }
            }
        });
        // The list shows nothing until this adapter is attached.
        wallpaperList.setAdapter(adapter);

        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here always reports RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });

        // Initial preview: use the drawable index if the flag is set, otherwise the file path if
        // it is non-null, otherwise keep the layout's default. With DiskCacheStrategy.NONE, a file
        // rewritten at the same path is decoded again rather than served from Glide's disk cache.
        if (PreferenceManager2.getInstance(this).isDrawableWallpaper()) {
            Glide.with(this).load(ImageResources.wallpapers[PreferenceManager2.getInstance(this).getDrawableIndex()])
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()).into(wallpaperPreview);
        } else if (PreferenceManager2.getInstance(this).getWallpaperPath() != null) {
            Glide.with(this).load(Uri.fromFile(new File(PreferenceManager2.getInstance(this).getWallpaperPath())))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()).into(wallpaperPreview);
        }

        // The title uses the font chosen in preferences.
        Typeface typeface = FontUtils.getTypeface(this, PreferenceManager2.getInstance(this).getFont());
        titleView.setTypeface(typeface);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the cropper's request is handled; other results are ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // A cancelled crop leaves the preferences and the screen as they were.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The cropped image is saved by the task, and the screen changes only in onSaved,
                // after saving has finished.
                new WallpaperSaveTask(ActivityWallpaper.this, resultUri, new WallpaperSaveTask.OnSavedListener() {
                    @Override
                    public void onSaved() {
                        titleView.setText(getString(R.string.txt_notification_title));
                        findViewById(R.id.btn_finish).setVisibility(View.VISIBLE);
                        findViewById(R.id.list_wallpaper).setVisibility(View.INVISIBLE);
                        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                        imageChosen = true;

                        // Preferences are read again to choose the preview source, using the same
                        // rule as onCreate.
                        if (PreferenceManager2.getInstance(ActivityWallpaper.this).isDrawableWallpaper()) {
                            Glide.with(ActivityWallpaper.this).load(ImageResources.wallpapers[PreferenceManager2.getInstance(ActivityWallpaper.this).getDrawableIndex()])
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()).into(wallpaperPreview);
                        } else if (PreferenceManager2.getInstance(ActivityWallpaper.this).getWallpaperPath() != null) {
                            Glide.with(ActivityWallpaper.this).load(Uri.fromFile(new File(PreferenceManager2.getInstance(ActivityWallpaper.this).getWallpaperPath())))
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()).into(wallpaperPreview);
                        }
                    }
                }).execute();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Without a successful pick, back returns the default RESULT_CANCELED.
        if (imageChosen) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
