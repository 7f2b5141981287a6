/*
 * Holds one public, non-final static int, stringId, for callers to read.
 */
package app.resources;

public abstract class StringRes {

    public static int stringId = 2131689872;

}
