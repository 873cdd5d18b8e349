package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one settings store over the preferences file "love_days_counter", one key per value.
 * Some values are read under two names (the callers come from different screens); both names read
 * the same key. Keys written straight through {@link #editor} by callers: color_heart, color_love,
 * top_title, bottom_title, nick_name_boy, nick_name_girl, path_drawable, path_wallpaper,
 * type_effect, content_letter, pattern_code, pass_code, gender_girl. PreferenceManager2 is this
 * same store under the name most callers use.
 */
public class PreferenceManager {

    /**
     * Public so callers can read keys that have no getter here, such as pattern_code.
     */
    public final SharedPreferences prefs;
    /**
     * One editor per handle. Every setter commits it, so any puts a caller staged on the same
     * editor are written along with that commit.
     */
    public final SharedPreferences.Editor editor;

    PreferenceManager(Context context) {
        // Every handle must use this same file name, or it would read a separate store.
        prefs = context.getSharedPreferences("love_days_counter", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * A fresh handle on each call; every handle works on the single SharedPreferences object that
     * Android keeps for the file, so a write through one is seen by all.
     */
    public static PreferenceManager getInstance(Context context) {
        return new PreferenceManager(context);
    }

    /** Epoch milliseconds of the day the couple got together; 0 until the wave page first stores now. */
    public long getStartMillis() {
        return prefs.getLong("start_date", 0);
    }

    public long getStartTime() {
        return getStartMillis();
    }

    public void setStartDate(long millis) {
        // commit writes before returning, so a read right after, through any handle, sees the new
        // value.
        editor.putLong("start_date", millis).commit();
    }

    /** True: days count from the start date itself; false: the start day counts as one more day. */
    public boolean isCountUp() {
        // Defaults to true when the key was never written.
        return prefs.getBoolean("count_up", true);
    }

    public boolean isCountingFromStart() {
        return isCountUp();
    }

    /** Must be a string Color.parseColor takes. */
    public String getHeartColor() {
        // Pink until the user picks a colour.
        return prefs.getString("color_heart", "#F13373");
    }

    public String getTopTitle() {
        return prefs.getString("top_title", "Been Together");
    }

    public String getBottomTitle() {
        return prefs.getString("bottom_title", "Days");
    }

    public String getContentLetter() {
        // Null when no letter was ever saved, so callers must handle null.
        return prefs.getString("content_letter", null);
    }

    /**
     * Defaults to 0 for a fresh install.
     */
    public int getEffectType() {
        return prefs.getInt("type_effect", 0);
    }

    /** A font file name under assets/fonts/, including ".ttf". */
    public String getFontName() {
        // Must name a file that exists, or loading the typeface fails.
        return prefs.getString("font_name", "DejaVuSans.ttf");
    }

    public String getFont() {
        return getFontName();
    }

    public void setFontName(String fontName) {
        editor.putString("font_name", fontName).commit();
    }

    public String getFirstName() {
        return prefs.getString("nick_name_boy", "Boy");
    }

    public String getBoyNickName() {
        return getFirstName();
    }

    public String getSecondName() {
        return prefs.getString("nick_name_girl", "Girl");
    }

    public String getGirlNickName() {
        return getSecondName();
    }

    /** Written by SaveAvatarTask; null until a photo is chosen. */
    public String getBoyAvatarPath() {
        return prefs.getString("path_avatar_boy", null);
    }

    public String getBoyPhotoPath() {
        return getBoyAvatarPath();
    }

    public String getGirlAvatarPath() {
        return prefs.getString("path_avatar_girl", null);
    }

    public String getGirlPhotoPath() {
        return getGirlAvatarPath();
    }

    /** The boy side's gender flag, which sets the girl icon; "gender_girl" is the girl side's. */
    public boolean getGenderBoy() {
        // Defaults to true, which shows the girl icon on the girl side.
        return prefs.getBoolean("gender_boy", true);
    }

    public void setGenderBoy(boolean value) {
        editor.putBoolean("gender_boy", value).commit();
    }

    public void setGenderGirl(boolean value) {
        editor.putBoolean("gender_girl", value).commit();
    }

    /** True: the background is the built-in wallpaper at {@link #getWallpaperIndex}; false: the saved file. */
    public boolean isDefaultWallpaper() {
        // Defaults to true, so a fresh install shows a built-in wallpaper.
        return prefs.getBoolean("drawable_wallpaper", true);
    }

    public boolean isDrawableWallpaper() {
        return isDefaultWallpaper();
    }

    public void setDrawableWallpaper(boolean value) {
        editor.putBoolean("drawable_wallpaper", value).commit();
    }

    /** Index into ImageResources.wallpapers. */
    public int getWallpaperIndex() {
        // Defaults to 0, the first entry of the list.
        return prefs.getInt("path_drawable", 0);
    }

    public int getDrawableIndex() {
        return getWallpaperIndex();
    }

    public String getWallpaperPath() {
        return prefs.getString("path_wallpaper", null);
    }

    /** The lock-screen reminder. */
    public boolean isLockscreenEnabled() {
        return prefs.getBoolean("lockscreen_enabled", false);
    }

    public boolean isReminderEnabled() {
        return isLockscreenEnabled();
    }

    public void setReminderEnabled(boolean value) {
        editor.putBoolean("lockscreen_enabled", value).commit();
    }

    /** 0 plain unlock, 1 the stored pattern, 2 the stored passcode. */
    public int getReminderMode() {
        // Defaults to 0, so the reminder starts as a plain unlock.
        return prefs.getInt("reminder_mode", 0);
    }

    public void setReminderMode(int mode) {
        editor.putInt("reminder_mode", mode).commit();
    }

    public boolean isNotificationEnabled() {
        // Defaults to true, unlike the sound and lock-screen switches.
        return prefs.getBoolean("notification_enabled", true);
    }

    public void setNotificationEnabled(boolean value) {
        editor.putBoolean("notification_enabled", value).commit();
    }

    /** When the notification was last announced; 0 makes it announce again. */
    public void setNotifiedTime(long millis) {
        editor.putLong("notified_time", millis).commit();
    }

    public long getNotifiedTime() {
        return prefs.getLong("notified_time", 0);
    }

    public boolean isSoundEnabled() {
        return prefs.getBoolean("sound_enabled", false);
    }

    public void setSoundEnabled(boolean value) {
        editor.putBoolean("sound_enabled", value).commit();
    }

    /** The settings switch that shows both names in the notification. */
    public boolean isSwitchWidgetEnabled() {
        // Defaults to true, so both names show until the switch is turned off.
        return prefs.getBoolean("switch_widget", true);
    }

    public void setSwitchWidgetEnabled(boolean value) {
        editor.putBoolean("switch_widget", value).commit();
    }

    public int getLanguageIndex() {
        return prefs.getInt("language_index", 0);
    }

    public void setLanguageIndex(int index) {
        editor.putInt("language_index", index).commit();
    }

    /** True: the letter is addressed to the first name and signed by the second. */
    public boolean isSwapped() {
        // Defaults to false: the letter goes to the second name and is signed by the first.
        return prefs.getBoolean("swapped", false);
    }

    public void setSwapped(boolean value) {
        editor.putBoolean("swapped", value).commit();
    }
}
