package app.ids;

import res.R;

/**
 * Drawables that the screens show.
 */
public abstract class DrawableIds {

    // Launch screen: its background at 0, 33, 66 and 100 % of the start
    public static int f = R.drawable.f;
    public static int h = R.drawable.h;
    public static int i = R.drawable.i;
    public static int g = R.drawable.g;
    // Main menu
    public static int background_portrait = R.drawable.background_portrait;
    public static int background_landscape = R.drawable.background_landscape;
    public static int ad_background = R.drawable.ad_background;

    // Browsing: the progress bars of blocks, the state marks of tests and topics, the mode buttons
    public static int BAR_PARTIAL = R.drawable.bar_partial;
    public static int BAR_FULL = R.drawable.bar_full;
    public static int status_partial = R.drawable.status_partial;
    public static int status_done = R.drawable.status_done;
    public static int doneBanner = R.drawable.bar_full;
    public static int button_background = R.drawable.button_background;
}
