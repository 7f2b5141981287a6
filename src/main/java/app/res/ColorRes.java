package app.res;

import res.R;

/**
 * Colours of the states of tests and topics: new, started and done.
 */
public abstract class ColorRes {

    public static int state_new = R.color.state_new;
    public static int state_partial = R.color.state_partial;
    public static int state_done = R.color.state_done;
}
