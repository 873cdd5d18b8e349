/*
 * Runs the settings screen: it reads stored choices through the PreferenceManager singleton, shows
 * them in switches, radio buttons, a font label and a wallpaper background, and writes each change
 * back when a row is tapped. Reminder, notification and sound changes are followed by starting or
 * stopping LoveCountService, so it is running whenever the reminder or the notification is on.
 * Reminder modes 1 and 2 are stored only after LockPatternActivityConfirm or
 * PassCodeActivityConfirm returns RESULT_OK to onActivityResult. Turning the reminder on needs
 * overlay permission; without it the system settings page is opened and onActivityResult finishes
 * the job. Choosing a font or a language stores it, sets RESULT_OK and finishes, and the back key
 * goes through AdDisplayHelper, whose callback closes the screen.
 */
package com.teltetro.beentogether.lovedayscounter.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.app.AlertDialog;

import com.teltetro.beentogether.lovedayscounter.R;
import com.teltetro.beentogether.lovedayscounter.service.LoveCountService;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.Locale;

import unnamed.AdDisplayHelper;
import unnamed.AdsUtils;
import unnamed.FontUtils;
import unnamed.ImageResources;
import unnamed.PreferenceManager;

/**
 * Serves as the click listener for all thirteen rows registered in onCreate, and picks the action
 * in onClick by view id.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code sent with the passcode confirm screen; onActivityResult matches it to switch
     * the reminder to mode 2.
     */
    private final int requestPasscode = 543;
    /**
     * Request code sent with the pattern confirm screen; onActivityResult matches it to switch the
     * reminder to mode 1.
     */
    private final int requestPattern = 541;
    LinearLayout layoutEnableService, layoutSound;
    /**
     * layoutModeOptions gets no click listener; it is only shown or hidden to follow the reminder
     * switch.
     */
    LinearLayout layoutModeDefault, layoutModeOptions, layoutNotification, layoutSwitchWidget, layoutLanguage,
            layoutLockPattern, layoutPasscode, layoutFont, layoutShare, layoutFeedback, layoutMore, layoutContact;

    /**
     * These switches only display state: onClick reads the stored preference, not the switch, to
     * decide which way to toggle, then sets the switch to match.
     */
    SwitchCompat switchReminder, switchNotification, switchWidget, switchSound;
    /**
     * Each mode change sets all three buttons explicitly, so only the one matching the stored mode
     * (0, 1 or 2) is left checked.
     */
    RadioButton radioMode0, radioMode1, radioMode2;
    ImageView imageBackground;

    TextView textFont;
    boolean pending = false;
    /**
     * Request code for the overlay permission page; onActivityResult re-checks the permission when
     * it comes back.
     */
    public static int overlayRequestCode = 5469;

    /**
     * Sets or clears the translucent status bar flag on the activity's window and leaves every
     * other window flag as it was.
     */
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR-ing adds the flag bit; if it was already set, the flags stay unchanged.
            winParams.flags |= bits;
        } else {
            // AND with the inverted bit clears only that flag, e.g. flags holding it plus one
            // other bit keep just the other bit.
            winParams.flags &= ~bits;
        }
        // The changed attributes take effect only once they are written back to the window.
        win.setAttributes(winParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Only on API 19 and 20 is the status bar made translucent through the window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setTranslucentStatus(this, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 19 on, content is laid out behind the status bar so the background image
            // fills the top of the screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the translucent flag is cleared first, because setStatusBarColor
            // has no effect while that flag is set.
            setTranslucentStatus(this, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // All views are looked up here, before any of the code below reads or changes them.
        layoutEnableService = findViewById(R.id.layoutEnableService);
        layoutSound = findViewById(R.id.layoutSound);

        layoutModeDefault = findViewById(R.id.layoutModeDefault);
        layoutModeOptions = findViewById(R.id.layoutModeOptions);
        layoutNotification = findViewById(R.id.layoutNotification);
        layoutSwitchWidget = findViewById(R.id.layoutSwitchWidget);
        layoutLanguage = findViewById(R.id.layoutLanguage);
        layoutLockPattern = findViewById(R.id.layoutLockPattern);
        layoutPasscode = findViewById(R.id.layoutPasscode);
        layoutFont = findViewById(R.id.layoutFont);
        layoutShare = findViewById(R.id.layoutShare);
        layoutFeedback = findViewById(R.id.layoutFeedback);
        layoutMore = findViewById(R.id.layoutMore);
        layoutContact = findViewById(R.id.layoutContact);
        switchReminder = findViewById(R.id.switchEnabler);
        switchNotification = findViewById(R.id.switchNotification);
        switchWidget = findViewById(R.id.switchWidget);
        switchSound = findViewById(R.id.switchSound);
        radioMode0 = findViewById(R.id.radioMode0);
        radioMode1 = findViewById(R.id.radioMode1);
        radioMode2 = findViewById(R.id.radioMode2);
        imageBackground = findViewById(R.id.imageBackground);
        textFont = findViewById(R.id.textFont);

        // The background is the built-in wallpaper at the stored index when the default is chosen;
        // otherwise a stored file path is loaded; if neither applies, the layout's own image
        // stays.
        if (PreferenceManager.getInstance(SettingActivity.this).isDefaultWallpaper()) {
            // DiskCacheStrategy.ALL keeps both the source and the resized image in Glide's disk
            // cache; lock() stops these options from being changed later.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).lock();
            // The stored wallpaper index must lie within the bounds of ImageResources.wallpapers,
            // or the array lookup throws.
            Glide.with(this)
                    .load(ImageResources.wallpapers[PreferenceManager.getInstance(SettingActivity.this).getWallpaperIndex()])
                    .apply(options).into(imageBackground);
        } else if (PreferenceManager.getInstance(SettingActivity.this).getWallpaperPath() != null) {
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).lock();
            Glide.with(this)
                    .load(Uri.fromFile(new File(PreferenceManager.getInstance(SettingActivity.this).getWallpaperPath())))
                    .apply(requestOptions).into(imageBackground);
        }

        // The three stored values are read once and used for both the service start and the
        // initial widget state.
        boolean isNotification = PreferenceManager.getInstance(this).isNotificationEnabled();
        boolean isReminder = PreferenceManager.getInstance(this).isReminderEnabled();
        int mode = PreferenceManager.getInstance(this).getReminderMode();
        // The service runs when either feature is on, so it is started as the screen opens;
        // starting a service that already runs just delivers the intent to it again.
        if (isNotification || isReminder) {
            startService(new Intent(this, LoveCountService.class));
        }
        if (isReminder) {
            layoutModeOptions.setVisibility(View.VISIBLE);
            switchReminder.setChecked(true);
            // A stored mode outside 0 to 2 matches no case and leaves every radio button as the
            // layout set it.
            switch (mode) {
                case 0:
                    radioMode0.setChecked(true);
                    break;
                case 1:
                    radioMode1.setChecked(true);
                    break;
                case 2:
                    radioMode2.setChecked(true);
                    break;
            }
        } else {
            // With the reminder off, the mode choices are hidden and the stored mode is not read
            // into the buttons.
            layoutModeOptions.setVisibility(View.GONE);
            switchReminder.setChecked(false);
        }
        switchNotification.setChecked(isNotification);
        switchSound.setChecked(PreferenceManager.getInstance(this).isSoundEnabled());
        switchWidget.setChecked(PreferenceManager.getInstance(this).isSwitchWidgetEnabled());
        // Among the mode rows only the default one is registered; modes 1 and 2 are reached
        // through the pattern and passcode rows.
        layoutEnableService.setOnClickListener(this);
        layoutModeDefault.setOnClickListener(this);
        layoutLockPattern.setOnClickListener(this);
        layoutPasscode.setOnClickListener(this);
        layoutSound.setOnClickListener(this);
        layoutNotification.setOnClickListener(this);
        layoutSwitchWidget.setOnClickListener(this);
        layoutLanguage.setOnClickListener(this);
        layoutFont.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        layoutMore.setOnClickListener(this);
        layoutFeedback.setOnClickListener(this);
        layoutContact.setOnClickListener(this);
        // The font row's label is drawn in the stored font, so the current choice is visible
        // without opening the dialog.
        textFont.setTypeface(FontUtils.getTypeface(this, PreferenceManager.getInstance(this).getFontName()));
        // Fills the native ad slot for this screen through the shared AdDisplayHelper instance.
        AdDisplayHelper.getInstance(this).nativeAdsHorizontalLove();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutEnableService:
                // Turning the reminder off also resets the mode to 0 and clears any pattern or
                // passcode choice from the buttons.
                if (PreferenceManager.getInstance(SettingActivity.this).isReminderEnabled()) {
                    switchReminder.setChecked(false);
                    PreferenceManager.getInstance(SettingActivity.this).setReminderEnabled(false);
                    PreferenceManager.getInstance(SettingActivity.this).setReminderMode(0);
                    radioMode0.setChecked(true);
                    radioMode1.setChecked(false);
                    radioMode2.setChecked(false);
                    layoutModeOptions.setVisibility(View.GONE);
                    // The service is shared by the reminder and the notification, so it is stopped
                    // only when the notification is off as well.
                    if (!PreferenceManager.getInstance(SettingActivity.this).isNotificationEnabled()) {
                        stopService(new Intent(SettingActivity.this, LoveCountService.class));
                    }
                } else {
                    // When turning the reminder on, below API 23 hasOverlayPermission is always
                    // true and this branch runs directly.
                    if (hasOverlayPermission(SettingActivity.this)) {
                        switchReminder.setChecked(true);
                        // Enabling always starts from mode 0; the user picks pattern or passcode
                        // afterwards.
                        PreferenceManager.getInstance(this).setReminderMode(0);
                        PreferenceManager.getInstance(SettingActivity.this).setReminderEnabled(true);
                        radioMode0.setChecked(true);
                        radioMode1.setChecked(false);
                        radioMode2.setChecked(false);
                        layoutModeOptions.setVisibility(View.VISIBLE);
                        startService(new Intent(SettingActivity.this, LoveCountService.class));
                        // The lock screen is opened straight away so the newly enabled reminder
                        // shows at once.
                        showLockscreen();
                    } else {
                        if (!Settings.canDrawOverlays(this)) {
                            // Opens the system overlay permission page for this package; its
                            // return is handled in onActivityResult under overlayRequestCode.
                            Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(permissionIntent, overlayRequestCode);
                            // The guide activity is started right after the settings page, so it
                            // is the last one opened.
                            startActivity(new Intent(this, PermissionOverlayGuideActivity.class));
                        }
                    }
                }
                break;
            case R.id.layoutSound:
                // The sound switch follows the stored flag: stored true becomes false and the
                // reverse.
                if (PreferenceManager.getInstance(SettingActivity.this).isSoundEnabled()) {
                    PreferenceManager.getInstance(SettingActivity.this).setSoundEnabled(false);
                    switchSound.setChecked(false);
                } else {
                    switchSound.setChecked(true);
                    PreferenceManager.getInstance(SettingActivity.this).setSoundEnabled(true);
                }
                // The notified time is reset to 0 after every sound toggle. The running service is
                // restarted only when the notification is on.
                PreferenceManager.getInstance(SettingActivity.this).setNotifiedTime(0);
                if (PreferenceManager.getInstance(SettingActivity.this).isNotificationEnabled()) {
                    startService(new Intent(SettingActivity.this, LoveCountService.class));
                }
                break;
            case R.id.layoutModeDefault:
                // The default mode needs no confirmation, so it is stored here directly and the
                // service is started to pick it up.
                PreferenceManager.getInstance(SettingActivity.this).setReminderMode(0);
                radioMode0.setChecked(true);
                radioMode2.setChecked(false);
                radioMode1.setChecked(false);
                startService(new Intent(SettingActivity.this, LoveCountService.class));
                break;
            case R.id.layoutLockPattern:
                // The mode is not changed here; only a RESULT_OK from the pattern screen switches
                // it to 1, and a cancel leaves the old mode.
                Intent intent = new Intent(SettingActivity.this, LockPatternActivityConfirm.class);
                startActivityForResult(intent, requestPattern);
                break;
            case R.id.layoutPasscode:
                // Reuses the intent variable declared in the pattern case, which shares the
                // switch's scope.
                intent = new Intent(SettingActivity.this, PassCodeActivityConfirm.class);
                startActivityForResult(intent, requestPasscode);
                break;
            case R.id.layoutNotification:
                // Turning the notification off also removes the notification with id 5 at once.
                if (PreferenceManager.getInstance(SettingActivity.this).isNotificationEnabled()) {
                    PreferenceManager.getInstance(SettingActivity.this).setNotificationEnabled(false);
                    switchNotification.setChecked(false);
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(5);
                    // If the reminder is still on, the service keeps running and is sent the
                    // change; otherwise nothing needs it and it is stopped.
                    if (PreferenceManager.getInstance(SettingActivity.this).isReminderEnabled()) {
                        startService(new Intent(SettingActivity.this, LoveCountService.class));
                    } else
                        stopService(new Intent(SettingActivity.this, LoveCountService.class));
                } else {
                    PreferenceManager.getInstance(SettingActivity.this).setNotificationEnabled(true);
                    // Turning the notification on always starts the service, whatever the reminder
                    // state.
                    startService(new Intent(SettingActivity.this, LoveCountService.class));
                    switchNotification.setChecked(true);
                }
                break;
            case R.id.layoutFont:
                // The font list layout is inflated with no parent and handed to the dialog as its
                // whole content.
                View dialog = LayoutInflater.from(SettingActivity.this).inflate(R.layout.dialog_font_list, null);
                AlertDialog.Builder builder1 = new AlertDialog.Builder(SettingActivity.this);
                builder1.setView(dialog);
                // Kept final so the click listeners below can dismiss this same dialog.
                final AlertDialog dialogCopy = builder1.create();
                // Sixteen labels are read by id; each label's text is the font name that it
                // offers.
                final TextView fontView1 = dialog.findViewById(R.id.f1);
                final TextView fontView2 = dialog.findViewById(R.id.f10);
                final TextView fontView3 = dialog.findViewById(R.id.f11);
                final TextView fontView4 = dialog.findViewById(R.id.f12);
                final TextView fontView5 = dialog.findViewById(R.id.f13);
                final TextView fontView6 = dialog.findViewById(R.id.f14);
                final TextView fontView7 = dialog.findViewById(R.id.f15);
                final TextView fontView8 = dialog.findViewById(R.id.f16);
                final TextView fontView9 = dialog.findViewById(R.id.f17);


                final TextView fontView10 = dialog.findViewById(R.id.f2);
                final TextView fontView11 = dialog.findViewById(R.id.f3);
                final TextView fontView12 = dialog.findViewById(R.id.f4);
                final TextView fontView13 = dialog.findViewById(R.id.f5);
                final TextView fontView14 = dialog.findViewById(R.id.f6);
                final TextView fontView15 = dialog.findViewById(R.id.f7);
                final TextView fontView16 = dialog.findViewById(R.id.f8);

                // Each label is drawn in its own font, whose file name is the label text plus
                // .ttf, e.g. a label reading Abc loads Abc.ttf.
                fontView1.setTypeface(FontUtils.getTypeface(SettingActivity.this, fontView1.getText().toString() + ".ttf"));
                fontView2.setTypeface(FontUtils.getTypeface(SettingActivity.this, fontView2.getText().toString() + ".ttf"));
                fontView3.setTypeface(FontUtils.getTypeface(SettingActivity.this, fontView3.getText().toString() + ".ttf"));
                fontView4.setTypeface(FontUtils.getTypeface(SettingActivity.this, fontView4.getText().toString() + ".ttf"));
                fontView5.setTypeface(FontUtils.getTypeface(SettingActivity.this, fontView5.getText().toString() + ".ttf"));
                fontView6.setTypeface(FontUtils.getTypeface(SettingActivity.this, fontView6.getText().toString() + ".ttf"));
                fontView7.setTypeface(FontUtils.getTypeface(SettingActivity.this, fontView7.getText().toString() + ".ttf"));
                fontView8.setTypeface(FontUtils.getTypeface(SettingActivity.this, fontView8.getText().toString() + ".ttf"));
                fontView9.setTypeface(FontUtils.getTypeface(SettingActivity.this, fontView9.getText().toString() + ".ttf"));

                fontView10.setTypeface(FontUtils.getTypeface(SettingActivity.this, fontView10.getText().toString() + ".ttf"));
                fontView11.setTypeface(FontUtils.getTypeface(SettingActivity.this, fontView11.getText().toString() + ".ttf"));
                fontView12.setTypeface(FontUtils.getTypeface(SettingActivity.this, fontView12.getText().toString() + ".ttf"));
                fontView13.setTypeface(FontUtils.getTypeface(SettingActivity.this, fontView13.getText().toString() + ".ttf"));
                fontView14.setTypeface(FontUtils.getTypeface(SettingActivity.this, fontView14.getText().toString() + ".ttf"));
                fontView15.setTypeface(FontUtils.getTypeface(SettingActivity.this, fontView15.getText().toString() + ".ttf"));
                fontView16.setTypeface(FontUtils.getTypeface(SettingActivity.this, fontView16.getText().toString() + ".ttf"));

                // Every font listener does the same four steps: dismiss the dialog before the
                // activity finishes, store the label text plus .ttf, set RESULT_OK so the caller
                // knows the font changed, and finish.
                fontView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCopy.dismiss();
                        PreferenceManager.getInstance(SettingActivity.this).setFontName(fontView1.getText().toString() + ".ttf");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                fontView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCopy.dismiss();
                        PreferenceManager.getInstance(SettingActivity.this).setFontName(fontView2.getText().toString() + ".ttf");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                fontView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCopy.dismiss();
                        PreferenceManager.getInstance(SettingActivity.this).setFontName(fontView3.getText().toString() + ".ttf");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                fontView4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCopy.dismiss();
                        PreferenceManager.getInstance(SettingActivity.this).setFontName(fontView4.getText().toString() + ".ttf");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                fontView5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCopy.dismiss();
                        PreferenceManager.getInstance(SettingActivity.this).setFontName(fontView5.getText().toString() + ".ttf");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                fontView6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCopy.dismiss();
                        PreferenceManager.getInstance(SettingActivity.this).setFontName(fontView6.getText().toString() + ".ttf");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                fontView7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCopy.dismiss();
                        PreferenceManager.getInstance(SettingActivity.this).setFontName(fontView7.getText().toString() + ".ttf");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                fontView8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCopy.dismiss();
                        PreferenceManager.getInstance(SettingActivity.this).setFontName(fontView8.getText().toString() + ".ttf");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                fontView9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCopy.dismiss();
                        PreferenceManager.getInstance(SettingActivity.this).setFontName(fontView9.getText().toString() + ".ttf");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                fontView10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCopy.dismiss();
                        PreferenceManager.getInstance(SettingActivity.this).setFontName(fontView10.getText().toString() + ".ttf");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                fontView11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCopy.dismiss();
                        PreferenceManager.getInstance(SettingActivity.this).setFontName(fontView11.getText().toString() + ".ttf");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                fontView12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCopy.dismiss();
                        PreferenceManager.getInstance(SettingActivity.this).setFontName(fontView12.getText().toString() + ".ttf");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                fontView13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCopy.dismiss();
                        PreferenceManager.getInstance(SettingActivity.this).setFontName(fontView13.getText().toString() + ".ttf");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                fontView14.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCopy.dismiss();
                        PreferenceManager.getInstance(SettingActivity.this).setFontName(fontView14.getText().toString() + ".ttf");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                fontView15.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCopy.dismiss();
                        PreferenceManager.getInstance(SettingActivity.this).setFontName(fontView15.getText().toString() + ".ttf");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                fontView16.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCopy.dismiss();
                        PreferenceManager.getInstance(SettingActivity.this).setFontName(fontView16.getText().toString() + ".ttf");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                // Nothing is stored until a label is tapped; closing the dialog in any other way
                // keeps the old font.
                dialogCopy.show();
                break;
            case R.id.layoutSwitchWidget:
                // Toggles the stored widget flag and sets the switch to the new value.
                if (PreferenceManager.getInstance(SettingActivity.this).isSwitchWidgetEnabled()) {
                    PreferenceManager.getInstance(SettingActivity.this).setSwitchWidgetEnabled(false);
                    switchWidget.setChecked(false);
                } else {
                    PreferenceManager.getInstance(SettingActivity.this).setSwitchWidgetEnabled(true);
                    switchWidget.setChecked(true);
                }
                // The broadcast carries only the action update_notification and is sent only while
                // the notification is on; the action string must match the one its receiver
                // listens for.
                if (PreferenceManager.getInstance(SettingActivity.this).isNotificationEnabled()) {
                    Intent intent1 = new Intent("update_notification");
                    sendBroadcast(intent1);
                }
                break;
            case R.id.layoutLanguage:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.changeLanguage);
                // Items in the language string array must stay in the same order as the codes
                // below: position 0 is en and position 7 is ko.
                String[] languages = getResources().getStringArray(R.array.language);
                // The stored index preselects the current language in the list.
                int index = PreferenceManager.getInstance(this).getLanguageIndex();
                builder.setSingleChoiceItems(languages, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int pos) {
                        // The index is stored before setLanguage because setLanguage finishes the
                        // activity; a position above 7 stores nothing and only closes the dialog.
                        if (pos == 0) {
                            PreferenceManager.getInstance(SettingActivity.this).setLanguageIndex(0);
                            setLanguage("en");
                        } else if (pos == 1) {
                            PreferenceManager.getInstance(SettingActivity.this).setLanguageIndex(1);
                            // E.g. tapping the second item stores index 1 and applies the locale
                            // code vi.
                            setLanguage("vi");
                        } else if (pos == 2) {
                            PreferenceManager.getInstance(SettingActivity.this).setLanguageIndex(2);
                            setLanguage("pt");
                        } else if (pos == 3) {
                            PreferenceManager.getInstance(SettingActivity.this).setLanguageIndex(3);
                            setLanguage("es");
                        } else if (pos == 4) {
                            PreferenceManager.getInstance(SettingActivity.this).setLanguageIndex(4);
                            setLanguage("fr");
                        } else if (pos == 5) {
                            PreferenceManager.getInstance(SettingActivity.this).setLanguageIndex(5);
                            setLanguage("ru");
                        } else if (pos == 6) {
                            PreferenceManager.getInstance(SettingActivity.this).setLanguageIndex(6);
                            setLanguage("ar");
                        } else if (pos == 7) {
                            PreferenceManager.getInstance(SettingActivity.this).setLanguageIndex(7);
                            setLanguage("ko");
                        }
                        dialog.dismiss();
                    }
                });
                // The cancel button has an empty listener; the dialog still closes on its own when
                // the button is pressed.
                builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog languageDialog = builder.create();
                languageDialog.show();
                break;
            case R.id.layoutShare:
                // The package name is placed at the end of the store link in the shared text.
                String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                Intent shareIntent = new Intent();
                // An implicit ACTION_SEND intent with text/plain lets the system offer every app
                // that can receive plain text.
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: " + "https://play.google.com/store/apps/details?id=" + appPackageName);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                break;
            case R.id.layoutMore:
                // Opening the developer's other apps is left to AdsUtils.
                AdsUtils.openMoreApps(SettingActivity.this);
                break;
            case R.id.layoutFeedback:
                // Feedback and contact both only show a message built from a string resource;
                // nothing is sent from here.
                FontUtils.showMessage(SettingActivity.this, getString(R.string.contact_me));
                break;
            case R.id.layoutContact:
                FontUtils.showMessage(SettingActivity.this, getString(R.string.contact_us));
                break;
        }
    }

    /**
     * Three separate checks run on the returned request code, and at most one of them can match.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pattern confirmed with RESULT_OK switches the reminder to mode 1; any other result
        // leaves the mode unchanged.
        if (requestCode == requestPattern && resultCode == RESULT_OK) {
            PreferenceManager.getInstance(SettingActivity.this).setReminderMode(1);
            radioMode0.setChecked(false);
            radioMode1.setChecked(true);
            radioMode2.setChecked(false);
        }
        // A passcode confirmed with RESULT_OK switches the reminder to mode 2 in the same way.
        if (requestCode == requestPasscode && resultCode == RESULT_OK) {
            PreferenceManager.getInstance(SettingActivity.this).setReminderMode(2);
            radioMode2.setChecked(true);
            radioMode0.setChecked(false);
            radioMode1.setChecked(false);
        }
        // The result code is not checked here; the overlay permission itself is read again to
        // decide the outcome.
        if (requestCode == overlayRequestCode) {
            // Permission granted: the reminder is enabled exactly as in onClick, starting at mode
            // 0 and opening the lock screen.
            if (hasOverlayPermission(SettingActivity.this)) {
                switchReminder.setChecked(true);
                PreferenceManager.getInstance(this).setReminderMode(0);
                PreferenceManager.getInstance(SettingActivity.this).setReminderEnabled(true);
                radioMode0.setChecked(true);
                radioMode1.setChecked(false);
                radioMode2.setChecked(false);
                layoutModeOptions.setVisibility(View.VISIBLE);
                startService(new Intent(SettingActivity.this, LoveCountService.class));
                showLockscreen();
            } else {
                // Permission still missing: the reminder is put back to off and mode 0, and the
                // service stops unless the notification still needs it.
                switchReminder.setChecked(false);
                PreferenceManager.getInstance(SettingActivity.this).setReminderEnabled(false);
                PreferenceManager.getInstance(SettingActivity.this).setReminderMode(0);
                radioMode0.setChecked(true);
                radioMode1.setChecked(false);
                radioMode2.setChecked(false);
                layoutModeOptions.setVisibility(View.GONE);
                if (!PreferenceManager.getInstance(SettingActivity.this).isNotificationEnabled()) {
                    stopService(new Intent(SettingActivity.this, LoveCountService.class));
                }
            }
        }
    }

    /**
     * Builds a Locale from the language code, e.g. ko, writes it into the current Resources
     * configuration and applies it with the current display metrics, then sets RESULT_OK and
     * finishes so the caller can redraw in the new language.
     */
    public final void setLanguage(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Assigning the configuration's locale field changes the language used for resource
        // lookups once updateConfiguration runs.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Before API 23 overlay permission is granted at install time, so true is returned; from API
     * 23 the current grant comes from Settings.canDrawOverlays.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return Settings.canDrawOverlays(context);
    }

    /**
     * Opens LockscreenActivity in a new task with the extra home set to true.
     */
    private void showLockscreen() {
        Intent intent = new Intent(SettingActivity.this, LockscreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("home", true);
        startActivity(intent);
    }

    /**
     * super.onBackPressed is not called, so pressing back alone does not close the screen.
     */
    @Override
    public void onBackPressed() {
        // The screen is closed from the ad callback
        AdDisplayHelper.getInstance(SettingActivity.this).showAd(new AdDisplayHelper.KzAdCloseCallback() {
            @Override
            public void onAdClosed() {
                // The qualified this is needed because plain this inside the callback refers to
                // the callback object, not the activity.
                SettingActivity.this.finish();
            }
        }, true);

    }
}
