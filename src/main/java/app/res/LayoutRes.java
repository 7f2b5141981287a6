package app.res;

import res.R;

/**
 * Layout resource IDs.
 */
public abstract class LayoutRes {

    public static int dialog = R.layout.dialog;

    // Question screen (app.exam.ui)
    public static int activity_play_quiz = R.layout.activity_play_quiz;

    // Exam screen (app.exam): the timed list and its rows
    public static int examActivity = R.layout.exam_activity;
    public static int questionItem = R.layout.question_item;
    // Settings, promo and other-apps screens (app.settings)
    public static int exam_settings = R.layout.exam_settings;
    public static int promo = R.layout.promo;
    public static int other_apps = R.layout.other_apps;
    public static int app_list_item = R.layout.app_list_item;
}
