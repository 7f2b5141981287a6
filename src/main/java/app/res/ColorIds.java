package app.res;

import res.R;

/**
 * Colour resource IDs.
 */
public abstract class ColorIds {

    public static int okButtonBackground = R.color.okButtonBackground;
    public static int cancelButtonBackground = R.color.cancelButtonBackground;
}
