/*
 * Holds one public, non-final static int, drawableId, for callers to read.
 */
package app.resources;

public abstract class DrawableRes {

    public static int drawableId = 2131231433;

}
