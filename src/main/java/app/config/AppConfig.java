package app.config;

import android.content.Context;

import app.bible.AppSettings;
import app.ids.StringIds;

/**
 * The captions under the test-type menu's entries: the tests of the whole syllabus, the tests by
 * topic and the real exams.
 */
public abstract class AppConfig {

    public static String titleFor(Context context, AppSettings settings) {
        return context.getString(StringIds.practiceCaption);
    }

    public static String subtitleFor(Context context, AppSettings settings) {
        return context.getString(StringIds.themesCaption);
    }

    public static String footerFor(Context context) {
        return context.getString(StringIds.topicsCaption);
    }
}
