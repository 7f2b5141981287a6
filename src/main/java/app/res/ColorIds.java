package app.res;

import res.R;

/**
 * Colour resource IDs.
 */
public abstract class ColorIds {

    public static int okButtonBackground = R.color.okButtonBackground;
    public static int cancelButtonBackground = R.color.cancelButtonBackground;

    // Overlay dialogs (app.bible.DialogHelper)
    public static int dialogPrimary = R.color.dialogPrimary;
    public static int dialogSecondary = R.color.dialogSecondary;
    public static int gradeColor = R.color.gradeColor;
    public static int passedColor = R.color.passedColor;
    public static int failedColor = R.color.failedColor;
}
