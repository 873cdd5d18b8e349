package unnamed;

/**
 * One in-house ad item as PushManager parses it from the push JSON.
 */
public final class AdsItem
{
    /**
     * All fields are public and filled directly. Each starts at Java's default of null, 0 or
     * false.
     */
    public String packageName;
    public String description;
    /** URL of the big image. */
    public String image;
    public String imageVn;
    public String title;
    /** URL of the icon. */
    public String icon;
    public int type;
    public String link;
    public boolean report;
    public boolean active;
    public String titleVn;
    /** Stars shown next to the item; the push JSON carries none. */
    public float rating;
}
