package unnamed;

import com.teltetro.beentogether.lovedayscounter.R;

/**
 * The built-in wallpapers; a stored wallpaper index points into this array.
 */
public final class ImageResources {

    /**
     * Valid indexes are 0 to 5. A stored index points into this order, so entries must keep their
     * positions.
     */
    public static final int[] wallpapers = {R.drawable.wallpaper_1, R.drawable.wallpaper_2,
            R.drawable.wallpaper_3, R.drawable.wallpaper_4, R.drawable.wallpaper_5, R.drawable.wallpaper_6};
}
