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
}
