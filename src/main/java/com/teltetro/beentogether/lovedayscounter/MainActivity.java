/*
 * Main screen of a two-person day counter. onCreate builds an edge-to-edge layout and starts the
 * background effect chosen in PreferenceManager2. It then fills in names, gender icons, photos,
 * heart colour and wallpaper from those preferences, starts LoveCountService and asks for storage
 * and phone-state permissions. Dialogs opened from clicks, and from the pager's wave callback,
 * write straight to the preferences and then send broadcast intents such as "update_notification"
 * or "update_date" so other components can refresh. Settings, wallpaper and crop screens return
 * through onActivityResult under request codes 100, 500 and the crop library's code. The
 * pickingBoyPhoto field links the click that starts a crop with the result that saves it.
 */
package com.teltetro.beentogether.lovedayscounter;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;

import com.teltetro.beentogether.lovedayscounter.activity.ActivityWallpaper;
import com.teltetro.beentogether.lovedayscounter.activity.MemoriesListActivity;
import com.teltetro.beentogether.lovedayscounter.activity.SettingActivity;
import com.teltetro.beentogether.lovedayscounter.service.LoveCountService;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AdDisplayHelper;
import unnamed.AdsConfig;
import unnamed.AdsUtils;
import unnamed.BubbleAnimator;
import unnamed.DriftingIcons;
import unnamed.ExitAdsDialog;
import unnamed.FloatingSparkles;
import unnamed.FontUtils;
import unnamed.ImageResources;
import unnamed.ItemPickerDialog;
import unnamed.MixedFloatAnimator;
import unnamed.ParticleBurst;
import unnamed.PreferenceManager2;
import unnamed.RainStreaks;
import unnamed.RateAppDialog;
import unnamed.SaveAvatarTask;
import unnamed.ServiceLauncher;
import unnamed.SmallFloatAnimator;
import unnamed.TinyFloatAnimator;
import unnamed.WallpaperPagerAdapter;
import unnamed.WaveCountdownFragment;

/**
 * Serves as both the click handler for its own views and the WaveClickListener for the countdown
 * fragment in the pager. All state it shows is read back from PreferenceManager2 in onCreate,
 * which is why several edits restart the activity rather than patch each view.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, WaveCountdownFragment.WaveClickListener {

    /**
     * Supplies the pager's pages from the support fragment manager; the dots indicator is bound to
     * the pager that uses it.
     */
    WallpaperPagerAdapter pagerAdapter;

    TextView boyNameText;
    TextView girlNameText;
    TextView dayCountText;
    TextView dayUnitText;
    TextView bottomTitleText;

    ImageView heartImage;
    ImageView backgroundImage;
    ImageButton memoriesButton;
    CircleImageView boyPhoto;
    CircleImageView girlPhoto;
    ImageView boyIcon;
    ImageView girlIcon;
    /**
     * Container that the background effect animators receive in onCreate, sized by the display
     * metrics read there.
     */
    public RelativeLayout rootLayout;
    DotsIndicator dotsIndicator;
    ViewPager viewPager;

    /**
     * Records which avatar the next crop result belongs to. It is set just before the crop screen
     * opens and read again in onActivityResult and in the save callback; it starts as true.
     */
    boolean pickingBoyPhoto = true;
    /**
     * Permissions that were missing at startup. It is rebuilt in each onCreate, and
     * onRequestPermissionsResult compares its size with the number of grants.
     */
    private ArrayList<String> pendingPermissions;

    /**
     * Reads every display setting from PreferenceManager2, so restarting the activity is how
     * changes of effect or settings take effect. The steps run in order: window flags, effect,
     * views, preferences, service, permissions, fonts. The views must be looked up before any
     * preference value is applied to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only on KitKat does the status bar become translucent through the window flag; later
        // versions clear that flag and use a transparent bar colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarTranslucent(this, true);
        }

        // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the content draw under the status bar
        // while keeping insets steady when system bars change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // On Lollipop and later, the translucent flag must be cleared for setStatusBarColor to
        // take effect, so the flag is removed before the colour is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarTranslucent(this, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        rootLayout = (RelativeLayout) findViewById(R.id.activity_main);

        // The height and width read here size the chosen background effect (0 = none).
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // The switch has no default branch, so any stored value outside 1 to 8 starts no effect,
        // just like 0. In onWaveClicked, the stored value is the position picked in the
        // single-choice list.
        switch (PreferenceManager2.getInstance(this).getEffectType()) {
            case 1:
                BubbleAnimator.startBubbles(this, rootLayout, height, width);
                break;
            case 2:
                DriftingIcons.startDrift(this, rootLayout, height, width);
                break;
            case 3:
                FloatingSparkles.startSparkles(this, rootLayout, height, width);
                break;
            case 4:
                MixedFloatAnimator.start(this, rootLayout, height, width);
                break;
            case 5:
                ParticleBurst.startBurst(this, rootLayout, height, width);
                break;
            case 6:
                RainStreaks.startStreaks(this, rootLayout, height, width);
                break;
            case 7:
                SmallFloatAnimator.start(this, rootLayout, height, width);
                break;
            case 8:
                TinyFloatAnimator.start(this, rootLayout, height, width);
                break;
        }

        FontUtils.fitStatusBar(this, rootLayout);

        viewPager = (ViewPager) findViewById(R.id.screenPager);
        dotsIndicator = (DotsIndicator) findViewById(R.id.dots_indicator);

        // The adapter is attached before the indicator is bound, because the indicator builds its
        // dots from the pager's adapter.
        pagerAdapter = new WallpaperPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        dotsIndicator.setViewPager(viewPager);

        boyNameText = (TextView) findViewById(R.id.boy_name_text);
        girlNameText = (TextView) findViewById(R.id.girl_name_text);
        boyIcon = (ImageView) findViewById(R.id.boy_icon);
        girlIcon = (ImageView) findViewById(R.id.girl_icon);
        heartImage = (ImageView) findViewById(R.id.heart_center_image);
        backgroundImage = (ImageView) findViewById(R.id.background_image);
        memoriesButton = (ImageButton) findViewById(R.id.memories_btn);
        boyPhoto = (CircleImageView) findViewById(R.id.boy_image);
        girlPhoto = (CircleImageView) findViewById(R.id.girl_image);
        dayCountText = (TextView) findViewById(R.id.day_count_text);
        dayUnitText = (TextView) findViewById(R.id.day_text);
        bottomTitleText = (TextView) findViewById(R.id.bottom_title_text);

        AdDisplayHelper.getInstance(this).setEnabled(true);

        // Each listener routes to onClick below, which branches on the view id.
        findViewById(R.id.boy_image_layout).setOnClickListener(this);
        findViewById(R.id.girl_image_layout).setOnClickListener(this);
        findViewById(R.id.settings_btn).setOnClickListener(this);
        heartImage.setOnClickListener(this);
        memoriesButton.setOnClickListener(this);

        // With fillAfter, the heart keeps the final transform of the grow animation instead of
        // snapping back when it ends.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.grow);
        animation.setFillAfter(true);
        heartImage.startAnimation(animation);

        boyNameText.setText(PreferenceManager2.getInstance(this).getBoyNickName());
        girlNameText.setText(PreferenceManager2.getInstance(this).getGirlNickName());

        // Each side's swap sets the other side's icon: the boy side's flag sets the girl icon and
        // the girl side's "gender_girl" flag sets the boy icon. While a flag is true its icon
        // shows its own gender; when it is false the icon is swapped.
        if (PreferenceManager2.getInstance(this).getGenderBoy()) {
            girlIcon.setImageResource(R.drawable.icon_girl);
        } else {
            girlIcon.setImageResource(R.drawable.icon_boy);
        }

        // This reads the raw "gender_girl" key with true as the default, so a fresh install shows
        // the boy icon on the boy side.
        if (PreferenceManager2.getInstance(this).prefs.getBoolean("gender_girl", true)) {
            boyIcon.setImageResource(R.drawable.icon_boy);
        } else {
            boyIcon.setImageResource(R.drawable.icon_girl);
        }

        // Color.parseColor throws IllegalArgumentException on a malformed string. The same stored
        // colour tints the heart and the selected pager dot, and onClick updates both together.
        heartImage.setColorFilter(Color.parseColor(PreferenceManager2.getInstance(this).getHeartColor()));
        dotsIndicator.setSelectedPointColor(Color.parseColor(PreferenceManager2.getInstance(this).getHeartColor()));

        // A built-in wallpaper is picked by index from ImageResources.wallpapers. Otherwise a
        // stored file path is loaded through Glide; if there is neither, the layout's own
        // background image stays.
        if (PreferenceManager2.getInstance(this).isDefaultWallpaper()) {
            backgroundImage.setImageResource(ImageResources.wallpapers[PreferenceManager2.getInstance(this).getWallpaperIndex()]);
        } else if (PreferenceManager2.getInstance(this).getWallpaperPath() != null) {
            // DiskCacheStrategy.NONE makes Glide skip its disk cache, so a file rewritten at the
            // same path is decoded again. dontAnimate drops the crossfade.
            Glide.with(this).load(Uri.fromFile(new File(PreferenceManager2.getInstance(this).getWallpaperPath())))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate())
                    .into(backgroundImage);
        }

        // Each avatar is loaded only when a path has been stored; until then the CircleImageView
        // keeps the image from the layout.
        if (PreferenceManager2.getInstance(this).getBoyAvatarPath() != null) {
            Glide.with(this).load(Uri.fromFile(new File(PreferenceManager2.getInstance(this).getBoyAvatarPath())))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate())
                    .into(boyPhoto);
        }

        if (PreferenceManager2.getInstance(this).getGirlAvatarPath() != null) {
            Glide.with(this).load(Uri.fromFile(new File(PreferenceManager2.getInstance(this).getGirlAvatarPath())))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate())
                    .into(girlPhoto);
        }

        // LoveCountService is started on every onCreate, so a restart from settings or an effect
        // change starts it again.
        ServiceLauncher.start(this, new Intent(this, LoveCountService.class));

        // Only missing permissions are collected. On versions below M the list stays empty and no
        // request is made.
        pendingPermissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!FontUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!FontUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                pendingPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (!pendingPermissions.isEmpty()) {
                // Request code 10 is the value onRequestPermissionsResult checks before counting
                // grants.
                requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 10);
            }
        }

        // The stored font choice is turned into a Typeface and applied to both names and the
        // bottom title.
        boyNameText.setTypeface(FontUtils.getTypeface(this, PreferenceManager2.getInstance(this).getFont()));
        girlNameText.setTypeface(FontUtils.getTypeface(this, PreferenceManager2.getInstance(this).getFont()));
        bottomTitleText.setTypeface(FontUtils.getTypeface(this, PreferenceManager2.getInstance(this).getFont()));
    }

    /**
     * Dispatches by view id. The two avatar areas share a three-item menu from
     * change_person_dialog_items: 0 crops a new photo, 1 edits the nickname, 2 swaps the icon. The
     * heart opens a colour picker, and the remaining buttons open other screens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.boy_image_layout:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(getResources().getStringArray(R.array.change_person_dialog_items), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // The flag is set before the crop activity starts because the
                                // result arrives later in onActivityResult, which has no other way
                                // to tell which side was picked.
                                pickingBoyPhoto = true;
                                CropImage.activity().setGuidelines(CropImageView.Guidelines.ON)
                                        .start(MainActivity.this);
                                break;
                            case 1:
                                AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                                View view = inflater.inflate(R.layout.dialog_edit_name, null);
                                alert.setView(view);
                                final EditText input = (EditText) view.findViewById(R.id.etInput);
                                input.setText(PreferenceManager2.getInstance(MainActivity.this).getBoyNickName());
                                // Because the dialog is not cancelable, it can only be closed with
                                // OK or Cancel. OK stores the text as typed, an empty string
                                // included.
                                alert.setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        PreferenceManager2 preferences = PreferenceManager2.getInstance(MainActivity.this);
                                        String name = input.getText().toString();
                                        // The key is written through the shared editor and
                                        // committed synchronously before the label changes, so a
                                        // later read through getBoyNickName sees the new name.
                                        preferences.editor.putString("nick_name_boy", name);
                                        preferences.editor.commit();
                                        boyNameText.setText(input.getText().toString());

                                        // The broadcast is sent only while notifications are
                                        // enabled, and the intent carries no data.
                                        if (PreferenceManager2.getInstance(MainActivity.this).isNotificationEnabled())
                                            MainActivity.this.sendBroadcast(new Intent("update_notification"));
                                    }
                                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.cancel();
                                    }
                                });
                                alert.create().show();
                                break;
                            case 2:
                                // This flips the boy-side flag and updates the girl icon to match
                                // the mapping set in onCreate. true becomes false and shows
                                // icon_boy; false becomes true and shows icon_girl.
                                if (PreferenceManager2.getInstance(MainActivity.this).getGenderBoy()) {
                                    PreferenceManager2.getInstance(MainActivity.this).setGenderBoy(false);
                                    girlIcon.setImageResource(R.drawable.icon_boy);
                                } else {
                                    girlIcon.setImageResource(R.drawable.icon_girl);
                                    PreferenceManager2.getInstance(MainActivity.this).setGenderBoy(true);
                                }
                                break;
                        }
                    }
                });

                builder.create().show();

                break;

            case R.id.girl_image_layout:
                builder = new AlertDialog.Builder(this);
                // This mirrors the boy-side menu, with the same item order, but writes the girl's
                // nickname and flags.
                builder.setItems(getResources().getStringArray(R.array.change_person_dialog_items), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // false sends the next crop result to the girl avatar in
                                // onActivityResult.
                                pickingBoyPhoto = false;

                                CropImage.activity().setGuidelines(CropImageView.Guidelines.ON)
                                        .start(MainActivity.this);
                                break;
                            case 1:

                                AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

                                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                                View view = inflater.inflate(R.layout.dialog_edit_name, null);
                                alert.setView(view);

                                final EditText input = (EditText) view.findViewById(R.id.etInput);
                                input.setText(PreferenceManager2.getInstance(MainActivity.this).getGirlNickName());

                                alert.setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        PreferenceManager2 preferences = PreferenceManager2.getInstance(MainActivity.this);
                                        String name = input.getText().toString();
                                        // Same pattern as the boy side, under the "nick_name_girl"
                                        // key, followed by the same conditional notification
                                        // broadcast.
                                        preferences.editor.putString("nick_name_girl", name);
                                        preferences.editor.commit();
                                        girlNameText.setText(input.getText().toString());

                                        if (PreferenceManager2.getInstance(MainActivity.this).isNotificationEnabled())
                                            MainActivity.this.sendBroadcast(new Intent("update_notification"));
                                    }
                                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.cancel();
                                    }
                                });

                                alert.create().show();
                                break;
                            case 2:
                                // The girl side toggles its own "gender_girl" key, which defaults
                                // to true when absent, and only changes the boy-side icon, which
                                // onCreate sets from the same key.
                                if (PreferenceManager2.getInstance(MainActivity.this).prefs.getBoolean("gender_girl", true)) {
                                    PreferenceManager2.getInstance(MainActivity.this).setGenderGirl(false);
                                    boyIcon.setImageResource(R.drawable.icon_girl);
                                } else {
                                    PreferenceManager2.getInstance(MainActivity.this).setGenderGirl(true);
                                    boyIcon.setImageResource(R.drawable.icon_boy);
                                }
                                break;
                        }
                    }
                });

                builder.create().show();


                break;
            case R.id.heart_center_image:
                // The picked colour string is stored under "color_heart" and applied at once to
                // the heart and the selected dot, the same pair onCreate tints. A malformed string
                // would throw in parseColor after it has already been saved.
                new ItemPickerDialog(this, new ItemPickerDialog.ItemPickListener() {
                    @Override
                    public void onItemPicked(String color) {
                        PreferenceManager2 preferences = PreferenceManager2.getInstance(MainActivity.this);
                        preferences.editor.putString("color_heart", color);
                        preferences.editor.commit();

                        heartImage.setColorFilter(Color.parseColor(color));
                        dotsIndicator.setSelectedPointColor(Color.parseColor(color));
                    }
                }).show();
                break;
            case R.id.memories_btn:
                // Started without a request code, so nothing comes back to onActivityResult from
                // this screen.
                startActivity(new Intent(MainActivity.this, MemoriesListActivity.class));
                break;

            case R.id.settings_btn:
                // Request code 100. When settings returns RESULT_OK, onActivityResult finishes
                // this activity and starts it again so every preference is re-read.
                startActivityForResult(new Intent(MainActivity.this, SettingActivity.class), 100);
                break;


        }
    }

    /**
     * Replaces the default back action entirely: super.onBackPressed is never called. Back either
     * shows a dialog and returns, or finishes the Activity held in AdDisplayHelper.context.
     */
    @Override
    public void onBackPressed() {
        AdDisplayHelper adHelper = AdDisplayHelper.getInstance(this);
        // The exit-ads dialog is considered only when adType is not 6 and the helper holds at
        // least one exit ad. Otherwise control falls through to the rate check.
        if (AdsConfig.adType != 6 && adHelper.exitAds != null && adHelper.exitAds.size() > 0) {
            // The exit-ads dialog shows if rating is not required, or if it is required and
            // "Show_rate" is already true. Example: requireRate true with "Show_rate" false skips
            // both branches and falls through to the rate dialog check.
            if (!adHelper.requireRate) {
                ExitAdsDialog exitAdsDialog = new ExitAdsDialog(AdDisplayHelper.context, adHelper.exitAds);
                exitAdsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                exitAdsDialog.show();
                return;
            } else if (PreferenceManager.getDefaultSharedPreferences(AdDisplayHelper.context).getBoolean("Show_rate", false)) {
                ExitAdsDialog exitAdsDialog2 = new ExitAdsDialog(AdDisplayHelper.context, adHelper.exitAds);
                exitAdsDialog2.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                exitAdsDialog2.show();
                return;
            }
        }
        // The flag below comes from the platform's default shared preferences, not from
        // PreferenceManager2. The context is cast to Activity before finish is called.
        Context context = AdDisplayHelper.context;
        try {
            // The rate dialog shows only while "Show_rate" is still false and AdsUtils allows it.
            // In every other case the Activity is finished.
            if (AdsUtils.canShowRateDialog(context)) {
                if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("Show_rate", false)) {
                    RateAppDialog rateAppDialog = new RateAppDialog(context, context.getString(R.string.email_feedback), context.getString(R.string.Title_email));
                    rateAppDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                    rateAppDialog.show();
                    return;
                }
            }
            ((Activity) context).finish();
        } catch (Exception e) {
            // Any exception thrown while checking or showing the rate dialog ends in the same
            // finish call as the normal path.
            e.printStackTrace();
            ((Activity) context).finish();
        }
    }

    /**
     * Handles only request code 10. Each of the two permissions counts as one if granted, and the
     * activity closes unless the count equals the number of permissions that were requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10) {
            try {
                int result = 0;
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            result++;
                        }
                    } else if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            result++;
                        }
                    }

                }
                // Example: both permissions were requested and one was denied, so result is 1
                // against a size of 2, and the toast shows before finish. An interrupted request
                // with empty arrays gives 0, which also finishes whenever anything was pending.
                if (result != pendingPermissions.size()) {
                    Toast.makeText(this, "permission_deny", Toast.LENGTH_SHORT).show();
                    finish();
                }

            } catch (Exception e) {
                // Any exception while reading the arrays is dropped, and the activity stays open.
                return;
            }
        }
    }

    /**
     * Sets or clears only FLAG_TRANSLUCENT_STATUS and leaves the other window flags untouched.
     */
    private static void setStatusBarTranslucent(AppCompatActivity context, boolean makeTranslucent) {
        Window window = context.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        if (makeTranslucent) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // The changed params only take effect once they are passed back to the window.
        window.setAttributes(winParams);
    }

    /**
     * The request-code checks are separate ifs rather than an else-if chain, and each one acts
     * only on its own code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the wallpaper screen returns OK, the background is reloaded from the stored
        // choice. A built-in wallpaper is loaded by resource id through Glide; otherwise the
        // stored file path is used.
        if (requestCode == 500 && resultCode == RESULT_OK) {
            if (PreferenceManager2.getInstance(this).isDefaultWallpaper()) {
                Glide.with(this).load(ImageResources.wallpapers[PreferenceManager2.getInstance(this).getWallpaperIndex()])
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate())
                        .into(backgroundImage);
            } else {
                Glide.with(this).load(Uri.fromFile(new File(PreferenceManager2.getInstance(this).getWallpaperPath())))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate())
                        .into(backgroundImage);
            }
        }

        // Restarting runs onCreate again, which picks up every value the settings screen may have
        // changed.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
            Intent intent = new Intent(MainActivity.this, MainActivity.class);
            startActivity(intent);
        }

        // The crop result is parsed from the intent first, and only RESULT_OK leads to saving. A
        // cancelled crop changes nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == AppCompatActivity.RESULT_OK) {

                // The task receives the cropped Uri and the side flag as they are at this moment.
                // When it finishes, its callback reads pickingBoyPhoto again to choose which view
                // to reload.
                new SaveAvatarTask(this, result.getUri(), pickingBoyPhoto, new SaveAvatarTask.Listener() {

                    @Override
                    public void onSaved() {
                        // The avatar path is read from PreferenceManager2 after the save, so the
                        // view shows what is stored and not the crop Uri.
                        if (pickingBoyPhoto) {
                            Glide.with(MainActivity.this).load(Uri.fromFile(new File(PreferenceManager2.getInstance(MainActivity.this).getBoyAvatarPath())))
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate())
                                    .into(boyPhoto);

                        } else {
                            Glide.with(MainActivity.this).load(Uri.fromFile(new File(PreferenceManager2.getInstance(MainActivity.this).getGirlAvatarPath())))
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate())
                                    .into(girlPhoto);

                        }

                        // A notification refresh is requested only while notifications are
                        // enabled, the same rule the nickname edits follow.
                        if (PreferenceManager2.getInstance(MainActivity.this).isNotificationEnabled())
                            MainActivity.this.sendBroadcast(new Intent("update_notification"));
                    }
                }).execute();
            }

        }
    }

    /**
     * Does nothing beyond the superclass; no effect, service or dialog is stopped here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by the countdown fragment. It opens a six-item menu from setting_dialog_items: 0
     * start date, 1 top title, 2 bottom title, 3 wallpaper screen, 4 counter colour, 5 background
     * effect.
     */
    @Override
    public void onWaveClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(getResources().getStringArray(R.array.setting_dialog_items), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The picker opens on the stored start date. Calendar and DatePicker both
                        // count months from 0, so no offset is needed.
                        Calendar startDate = Calendar.getInstance();
                        startDate.setTimeInMillis(PreferenceManager2.getInstance(MainActivity.this).getStartMillis());

                        new DatePickerDialog(MainActivity.this, R.style.TimePickerTheme,
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth) {

                                        // The picked day starts from the current time and is moved
                                        // to local midnight. MILLISECOND keeps the current
                                        // instant's value, so the stored time is midnight plus 0
                                        // to 999 ms.
                                        Calendar newDate = Calendar.getInstance();
                                        newDate.set(Calendar.YEAR, view.getYear());
                                        newDate.set(Calendar.MONTH, view.getMonth());
                                        newDate.set(Calendar.DAY_OF_MONTH, view.getDayOfMonth());

                                        newDate.set(Calendar.HOUR_OF_DAY, 0);
                                        newDate.set(Calendar.MINUTE, 0);
                                        newDate.set(Calendar.SECOND, 0);

                                        // The new start time is saved before the broadcast, so any
                                        // receiver that reads preferences sees the same value the
                                        // intent carries.
                                        PreferenceManager2.getInstance(MainActivity.this).setStartDate(newDate.getTimeInMillis());

                                        // The "update_date" intent carries the same millisecond
                                        // value in "start_date".
                                        Intent intent = new Intent("update_date");
                                        intent.putExtra("start_date", newDate.getTimeInMillis());
                                        MainActivity.this.sendBroadcast(intent);

                                        // The notified time is cleared to 0 before
                                        // "update_notification" is sent; both happen only while
                                        // notifications are enabled.
                                        if (PreferenceManager2.getInstance(MainActivity.this).isNotificationEnabled()) {
                                            PreferenceManager2.getInstance(MainActivity.this).setNotifiedTime(0l);
                                            MainActivity.this.sendBroadcast(new Intent("update_notification"));
                                        }
                                    }
                                }, startDate.get(Calendar.YEAR),
                                startDate.get(Calendar.MONTH),
                                startDate.get(Calendar.DAY_OF_MONTH)).show();
                        break;
                    case 1:
                        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                        View view = inflater.inflate(R.layout.dialog_edit_name, null);
                        alert.setView(view);

                        final EditText input = (EditText) view.findViewById(R.id.etInput);
                        // The dialog is pre-filled with the current top title. OK stores whatever
                        // is typed, an empty string included.
                        input.setText(PreferenceManager2.getInstance(MainActivity.this).getTopTitle());

                        alert.setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String title = input.getText().toString();
                                PreferenceManager2 preferences = PreferenceManager2.getInstance(MainActivity.this);
                                preferences.editor.putString("top_title", title);
                                preferences.editor.commit();

                                // The new title goes both into preferences and into the
                                // "top_title" extra of an "update_top_title" broadcast.
                                Intent intent = new Intent("update_top_title");
                                intent.putExtra("top_title", title);
                                MainActivity.this.sendBroadcast(intent);
                            }
                        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });
                        alert.create().show();
                        break;
                    case 2:
                        alert = new AlertDialog.Builder(MainActivity.this);
                        inflater = LayoutInflater.from(MainActivity.this);
                        view = inflater.inflate(R.layout.dialog_edit_name, null);
                        alert.setView(view);
                        final EditText input2 = (EditText) view.findViewById(R.id.etInput);
                        // Same flow as the top title, using the "bottom_title" key, the
                        // "update_bottom_title" action and an extra of the same name.
                        input2.setText(PreferenceManager2.getInstance(MainActivity.this).getBottomTitle());
                        alert.setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String title = input2.getText().toString();
                                PreferenceManager2 preferences = PreferenceManager2.getInstance(MainActivity.this);
                                preferences.editor.putString("bottom_title", title);
                                preferences.editor.commit();

                                Intent intent = new Intent("update_bottom_title");
                                intent.putExtra("bottom_title", title);
                                MainActivity.this.sendBroadcast(intent);
                            }
                        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });
                        alert.create().show();
                        break;
                    case 3:
                        // Request code 500 is the code onActivityResult answers by reloading the
                        // background image.
                        startActivityForResult(new Intent(MainActivity.this, ActivityWallpaper.class), 500);
                        break;
                    case 4:
                        // The picked string is stored under "color_love" and sent as the "color"
                        // extra of "update_color". This activity draws nothing with it directly.
                        new ItemPickerDialog(MainActivity.this, new ItemPickerDialog.ItemPickListener() {
                            @Override
                            public void onItemPicked(String color) {
                                PreferenceManager2 preferences = PreferenceManager2.getInstance(MainActivity.this);
                                preferences.editor.putString("color_love", color);
                                preferences.editor.commit();

                                Intent intent = new Intent("update_color");
                                intent.putExtra("color", color);
                                MainActivity.this.sendBroadcast(intent);
                            }
                        }).show();
                        break;
                    case 5:
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        // The checked position is the stored effect type, so list position n
                        // stores effect n, and position 0 stores no effect. Tapping an item
                        // commits it at once, before OK is pressed.
                        builder.setSingleChoiceItems(getResources().getStringArray(R.array.fonts), PreferenceManager2.getInstance(MainActivity.this).getEffectType(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PreferenceManager2 preferences = PreferenceManager2.getInstance(MainActivity.this);
                                preferences.editor.putInt("type_effect", which);
                                preferences.editor.commit();
                            }
                        });
                        builder.setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // restart the screen so the chosen effect is applied
                                dialog.dismiss();
                                // finish runs before startActivity. CLEAR_TOP with SINGLE_TOP
                                // keeps a second copy of this screen from stacking up while the
                                // new instance reads the chosen effect.
                                finish();
                                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        });
                        // Cancel only closes the dialog. A choice already committed by tapping
                        // stays stored and shows on the next onCreate, since the screen is not
                        // restarted.
                        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });
                        builder.create().show();
                        break;
                }
            }
        });
        builder.create().show();
    }
}
