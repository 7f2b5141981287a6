package app.settings;

import android.content.Context;

import app.quiz.db.PreferenceStore;

/**
 * Reads typed preferences from the text values of a PreferenceStore; a missing value gives the
 * default, which comes first.
 */
public abstract class BasePreferences {

    protected PreferenceStore store;

    public BasePreferences(Context context) {
        this.store = new PreferenceStore(context);
    }

    protected String getString(String defaultValue, String key) {
        String value = store.get(key).getValue();
        return value != null ? value : defaultValue;
    }

    /**
     * A value that is not a number also gives the default.
     */
    protected int getInt(int defaultValue, String key) {
        try {
            return Integer.parseInt(getString(String.valueOf(defaultValue), key).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * "1", "true" and "yes" are true; the default is true when it is not 0.
     */
    protected boolean getBoolean(int defaultValue, String key) {
        String value = getString(String.valueOf(defaultValue != 0), key);
        return value.equals("1") || value.equals("true") || value.equals("yes");
    }
}
