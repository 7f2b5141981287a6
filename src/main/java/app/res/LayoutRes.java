package app.res;

import res.R;

/**
 * Layout resource IDs.
 */
public abstract class LayoutRes {

    public static int dialog = R.layout.dialog;
}
