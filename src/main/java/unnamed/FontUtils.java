package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Locale;

/**
 * Small screen helpers: fonts from assets/fonts/ (each file loaded once), dp to pixels, colour
 * tints, the status-bar inset, permission checks and short messages.
 */
public final class FontUtils {

    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    /** The font file assets/fonts/{@code fontName}, e.g. "DejaVuSans.ttf". */
    public static Typeface getTypeface(Context context, String fontName) {
        // The lock stops two threads from each creating and storing the same font.
        synchronized (typefaces) {
            Typeface typeface = typefaces.get(fontName);
            if (typeface == null) {
                // A missing asset makes createFromAsset throw, and nothing is cached.
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
                typefaces.put(fontName, typeface);
            }
            return typeface;
        }
    }

    public static Typeface loadTypeface(Context context, String fontName) {
        return getTypeface(context, fontName);
    }

    public static int dpToPx(Context context, float dp) {
        // For example, 16 dp at density 2.75 is 44 px after rounding.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** {@code color} moved {@code percent} of the way to white, as "#RRGGBB". */
    public static String adjustColor(String color, int percent) {
        int c = Color.parseColor(color);
        // Integer division truncates. For example, "#FF0000" at 50 gives "#FF7F7F". A percent of 0
        // keeps the colour and 100 gives white.
        int r = Color.red(c) + (255 - Color.red(c)) * percent / 100;
        int g = Color.green(c) + (255 - Color.green(c)) * percent / 100;
        int b = Color.blue(c) + (255 - Color.blue(c)) * percent / 100;
        return String.format(Locale.US, "#%02X%02X%02X", r, g, b);
    }

    /** Pads {@code view} at the top by the status bar height, for content drawn behind the status bar. */
    public static void fitStatusBar(Context context, View view) {
        // The id is 0 when the platform has no such dimen, and the padding is then left as it is.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            // The inset is added to the current top padding, so each further call pads again.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + context.getResources().getDimensionPixelSize(id),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
