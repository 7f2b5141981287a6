package app.bible;

import android.app.Activity;

/**
 * The score of a question screen, sized from the screen width. The screen draws its score badges
 * itself, so nothing more is asked of it.
 */
public class ScoreTracker {

    public ScoreTracker(Activity activity, AppSettings settings, int screenWidth) {
    }
}
