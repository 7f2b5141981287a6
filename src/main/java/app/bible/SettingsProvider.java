/*
 * Gives callers access to an AppSettings object through one getter.
 */
package app.bible;

public interface SettingsProvider {

    public AppSettings getSettings();

}
