package app.settings;

import app.quiz.PreferenceValue;

/**
 * The stored values that the launcher hands to the install tracker.
 */
public interface DataStore {

    PreferenceValue get(String key);
}
