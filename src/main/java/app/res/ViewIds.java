/*
 * Holds static int fields that each copy one view id from the generated R.id class, giving the
 * question screen and the exam screen named handles for the views of their layouts. Several fields
 * share one id, so the exam rows reuse the question screen's answer buttons and option layouts
 * under a second set of names.
 */
package app.res;

import res.R;

/**
 * View ids of the question screen (layout activity_play_quiz).
 */
public abstract class ViewIds {

    /**
     * The four answer buttons, A to D, map to button_a through button_d in that order.
     */
    public static int buttonA = R.id.button_a;
    public static int buttonB = R.id.button_b;
    public static int buttonC = R.id.button_c;
    public static int buttonD = R.id.button_d;
    /**
     * The layouts that wrap each answer option; answerLayoutA to answerLayoutD below hold these
     * same four ids.
     */
    public static int optionALayout = R.id.option_a_layout;
    public static int optionBLayout = R.id.option_b_layout;
    public static int optionCLayout = R.id.option_c_layout;
    public static int optionDLayout = R.id.option_d_layout;
    public static int questionLayout = R.id.question_layout;
    public static int actionLayout = R.id.action_layout;
    public static int navigationLayout = R.id.navigation_layout;
    public static int statementLayout = R.id.statement_layout;
    public static int imageLayout = R.id.image_layout;
    public static int audioLayout = R.id.audio_layout;
    public static int chapterLinkButton = R.id.chapter_link_button;
    public static int buttonFontSize = R.id.button_font_size;
    public static int headerLayout = R.id.header_layout;
    public static int layoutRoot = R.id.layout_root;
    /**
     * The score markers and their digit images: tens and units for a left value and a right value.
     */
    public static int ivLeft = R.id.left_marker;
    public static int ivRight = R.id.right_marker;
    public static int ivTensLeft = R.id.left_tens;
    public static int ivUnitsLeft = R.id.left_units;
    public static int ivTensRight = R.id.right_tens;
    public static int ivUnitsRight = R.id.right_units;
    public static int loadingView = R.id.loading_view;
    public static int layoutLast = R.id.layout_last;
    public static int titleBarLayout = R.id.title_bar_layout;
    public static int infoContainer = R.id.info_container;
    public static int infoLayout = R.id.info_layout;
    public static int backgroundLayout = R.id.background_layout;

    // Exam screen (app.exam, layouts exam_activity and question_item): the clock, its digits, the
    // pause and finish buttons, the counter; a row's statement, explanation, answer buttons A-D
    // (the ids of the question screen's), source button slot and topic line
    public static int chronometer = R.id.chronometer;
    /**
     * Five timer images, one field per id, numbered 1 to 5.
     */
    public static int timerImage1 = R.id.timer_image_1;
    public static int timerImage2 = R.id.timer_image_2;
    public static int timerImage3 = R.id.timer_image_3;
    public static int timerImage4 = R.id.timer_image_4;
    public static int timerImage5 = R.id.timer_image_5;
    public static int pauseButton = R.id.pause_button;
    public static int finishButton = R.id.finish_button;
    public static int resultLayout = R.id.result_layout;
    public static int explanationLayout = R.id.explanation_layout;
    /**
     * These aliases let a question_item row find its answer buttons by the same ids as
     * activity_play_quiz, so both layouts must keep those ids.
     */
    public static int answerButtonA = R.id.button_a;
    public static int answerButtonB = R.id.button_b;
    public static int answerButtonC = R.id.button_c;
    public static int answerButtonD = R.id.button_d;
    public static int answerLayoutA = R.id.option_a_layout;
    public static int answerLayoutB = R.id.option_b_layout;
    public static int answerLayoutC = R.id.option_c_layout;
    public static int answerLayoutD = R.id.option_d_layout;
    /**
     * The bottom layout and the summary ids have no question-screen alias above.
     */
    public static int bottomLayout = R.id.bottom_layout;
    public static int summaryContainer = R.id.summary_container;
    public static int summaryLayout = R.id.summary_layout;
}
