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
}
