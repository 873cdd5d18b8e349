package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the in-house ads: links, the store page, the rating and the push texts.
 */
public final class AdsUtils
{
    private static final Random random = new Random();

    /**
     * Rating opens the store, so the dialog is worth showing only with a network connection.
     */
    public static boolean canShowRateDialog(final Context context) {
        // getActiveNetworkInfo returns null when there is no network, hence the null check.
        final NetworkInfo info = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void openMoreApps(final Context context) {
        openLink(context, AdsConfig.moreAppsUrl);
    }

    public static void openLink(final Context context, final String link) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // NEW_TASK is needed because the context may not be an Activity, for example the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when no app handles the link. rateApp relies on this to
        // fall back to the web page.
        context.startActivity(intent);
    }

    public static int randomIndex(final int size) {
        // size must be positive, because nextInt(0) throws IllegalArgumentException.
        return random.nextInt(size);
    }

    /**
     * A push text is either plain or an object of texts by language code, e.g.
     * {"en":"Hello","vi":"Xin chao"}: the one for the language, else "en", else the text as is.
     */
    public static String localize(final String value, final String language) {
        try {
            final JSONObject texts = new JSONObject(value);
            // For example, {"en":"Hi"} with "fr" gives "Hi". An object with neither key gives the
            // raw JSON text. Plain "Hi" is not JSON and comes back unchanged.
            return texts.optString(language, texts.optString("en", value));
        }
        catch (JSONException ex) {
            return value;
        }
    }

    /**
     * Trims a URL and escapes its spaces.
     */
    public static String normalize(final String url) {
        // For example, " a b.png " becomes "a%20b.png". A null url throws.
        return url.trim().replace(" ", "%20");
    }

    /**
     * Opens this app's page in the store app, or on the web when no store app is installed.
     */
    public static void rateApp(final Context context) {
        final String packageName = context.getPackageName();
        try {
            openLink(context, "market://details?id=" + packageName);
        }
        catch (ActivityNotFoundException ex) {
            openLink(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }
}
