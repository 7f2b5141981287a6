package app.res;

import res.R;

/**
 * Colour resource IDs.
 */
public abstract class ColorIds {

    public static int okButtonBackground = R.color.okButtonBackground;
    public static int cancelButtonBackground = R.color.cancelButtonBackground;

    // Overlay dialogs (app.bible.DialogHelper)
    public static int dialogPrimary = R.color.dialogPrimary;
    public static int dialogSecondary = R.color.dialogSecondary;
    public static int gradeColor = R.color.gradeColor;
    public static int passedColor = R.color.passedColor;
    public static int failedColor = R.color.failedColor;

    // Question and results screens (app.exam.ui, app.quiz2): the score digits, the question
    // backgrounds, the answer rows; the dialog buttons share the OK and cancel colours
    public static int okButtonColor = R.color.okButtonBackground;
    public static int cancelButtonColor = R.color.cancelButtonBackground;
    public static int closeButtonBackground = R.color.cancelButtonBackground;
    public static int scoreGreen = R.color.scoreGreen;
    public static int scoreRed = R.color.scoreRed;
    public static int pendingBackground = R.color.pendingBackground;
    public static int answeredBackground = R.color.answeredBackground;
    public static int correct = R.color.answerCorrect;
    public static int incorrect = R.color.answerWrong;
    public static int unknown = R.color.answerBlank;

    // The clock's digits (app.quiz2.CountdownTimer) share the score digits' tint
    public static int green = R.color.scoreGreen;
    public static int red = R.color.scoreRed;
    // Browsing: new, started and done blocks, tests and topics; passed and failed tests of the
    // dismissible mode; passed and failed grades; the ad gate's options header
    public static int COLOR_GREY = R.color.state_new;
    public static int COLOR_GOLD = R.color.state_partial;
    public static int COLOR_RED = R.color.state_done;
    public static int colorStateNew = R.color.state_new;
    public static int colorStateMarked = R.color.answerCorrect;
    public static int colorStateFlagged = R.color.answerWrong;
    public static int colorStateDone = R.color.state_done;
    public static int color_passed = R.color.answerCorrect;
    public static int color_failed = R.color.answerWrong;
    public static int g = R.color.options_title;
    public static int h = R.color.options_border;
}
