package app.ids;

import res.R;

/**
 * Texts of the screens. Its letter names are texts of their own, not those of app.res.StringRes.
 */
public abstract class StringIds {

    // Launch screen and main menu
    public static int d0 = R.string.d0;
    public static int loading = R.string.loading;
    // Test-type menu
    public static int menuPractice = R.string.menuPractice;
    public static int menuThemes = R.string.menuThemes;
    public static int menuTopics = R.string.menuTopics;
    public static int menuSimulator = R.string.menuSimulator;
    public static int failedQuestions = R.string.failedQuestions;
    public static int loadingSection = R.string.loadingSection;
    public static int loadingExam = R.string.loadingExam;
    public static int questionLimitPrefix = R.string.questionLimitPrefix;
    public static int questionLimitMiddle = R.string.questionLimitMiddle;
    public static int questionLimitSuffix = R.string.questionLimitSuffix;
    // Captions of the test-type menu's entries (app.config.AppConfig)
    public static int practiceCaption = R.string.practiceCaption;
    public static int themesCaption = R.string.themesCaption;
    public static int topicsCaption = R.string.topicsCaption;
}
