/*
 * Collects string resource ids as public static int fields that callers turn into text, as
 * BaseActivity and SettingsPreferences do through getString. The lettered fields hold fixed
 * hexadecimal literals, while the named fields copy their values from R.string when the class is
 * first initialised. No field is final, so any code can reassign one, and every later reader sees
 * the new value.
 */
package app.res;

import res.R;

/**
 * String resource IDs.
 */
public abstract class StringRes {

    // Strings a-s
    public static int string_a = 0x7f0f0005;
    /**
     * From string_a to string_R0 the literals rise strictly and no two are equal, but they skip
     * values, so an id cannot be worked out from its neighbour: string_b is 0x7f0f000e, not
     * string_a plus one.
     */
    public static int string_b = 0x7f0f000e;
    public static int string_c = 0x7f0f000f;
    public static int string_d = 0x7f0f0012;
    public static int string_e = 0x7f0f0016;
    public static int string_f = 0x7f0f0019;
    public static int string_g = 0x7f0f001a;
    public static int string_h = 0x7f0f0022;
    public static int string_i = 0x7f0f0023;
    public static int string_j = 0x7f0f0024;
    public static int string_k = 0x7f0f0027;
    public static int string_l = 0x7f0f002a;
    public static int string_m = 0x7f0f002b;
    public static int string_n = 0x7f0f002e;
    public static int string_o = 0x7f0f002f;
    public static int string_p = 0x7f0f0034;
    public static int string_q = 0x7f0f0035;
    public static int string_r = 0x7f0f0037;
    public static int string_s = 0x7f0f003a;

    // Strings t-z
    public static int string_t = 0x7f0f003f;
    /**
     * This group continues the same rising run that ends with string_s, without breaking the
     * order.
     */
    public static int string_u = 0x7f0f0045;
    public static int string_v = 0x7f0f0057;
    public static int string_w = 0x7f0f0059;
    public static int string_x = 0x7f0f005c;
    public static int string_y = 0x7f0f0060;
    public static int string_z = 0x7f0f0062;

    // Strings A-Z
    public static int string_A = 0x7f0f0067;
    public static int string_B = 0x7f0f0069;
    public static int string_C = 0x7f0f006f;
    public static int string_D = 0x7f0f0073;
    public static int string_E = 0x7f0f007d;
    public static int string_F = 0x7f0f007e;
    public static int string_G = 0x7f0f0081;
    public static int string_H = 0x7f0f0082;
    public static int string_I = 0x7f0f0083;
    public static int string_J = 0x7f0f0086;
    public static int string_K = 0x7f0f0087;
    public static int string_L = 0x7f0f0088;
    public static int string_M = 0x7f0f0089;
    public static int string_N = 0x7f0f008a;
    public static int string_O = 0x7f0f008c;
    public static int string_P = 0x7f0f008d;
    public static int string_Q = 0x7f0f008e;
    public static int string_R = 0x7f0f008f;
    public static int string_S = 0x7f0f0090;
    /**
     * SettingsPreferences.updateTextSizeSummary shows this as the summary when the text size is 1,
     * and string_U, the next field, for any other size.
     */
    public static int string_T = 0x7f0f0091;
    public static int string_U = 0x7f0f0092;
    public static int string_V = 0x7f0f0096;
    public static int string_W = 0x7f0f0099;
    /**
     * SettingsPreferences.restoreDataAndNotify uses string_X as the dialog title and string_p0 as its
     * message.
     */
    public static int string_X = 0x7f0f009a;
    public static int string_Y = 0x7f0f009b;
    public static int string_Z = 0x7f0f00a8;

    // More strings
    public static int string_a0 = 0x7f0f00ab;
    public static int string_b0 = 0x7f0f00ac;
    public static int string_c0 = 0x7f0f00ae;
    public static int string_d0 = 0x7f0f00af;
    public static int string_e0 = 0x7f0f00b3;
    /**
     * updateTextSizeSummary takes its title from this field when the text size is not 1, and from
     * string_g0, the next field, when it is 1.
     */
    public static int string_f0 = 0x7f0f00b6;
    public static int string_g0 = 0x7f0f00b7;
    public static int string_h0 = 0x7f0f00b8;
    public static int string_i0 = 0x7f0f00b9;
    public static int string_j0 = 0x7f0f00bb;
    public static int string_k0 = 0x7f0f00be;
    public static int string_l0 = 0x7f0f00bf;
    public static int string_m0 = 0x7f0f00c0;
    public static int string_n0 = 0x7f0f00c3;
    public static int string_o0 = 0x7f0f00c9;
    public static int string_p0 = 0x7f0f00cd;
    public static int string_q0 = 0x7f0f00d6;
    public static int string_r0 = 0x7f0f00fc;
    public static int string_s0 = 0x7f0f00fd;
    public static int string_t0 = 0x7f0f0103;
    /**
     * BaseActivity.showProgress uses this as the text of its progress dialog, whose title is
     * empty.
     */
    public static int string_u0 = 0x7f0f0104;
    public static int string_v0 = 0x7f0f0123;
    public static int string_w0 = 0x7f0f013b;
    public static int string_x0 = 0x7f0f013c;
    public static int string_y0 = 0x7f0f013d;
    public static int string_z0 = 0x7f0f013e;
    public static int string_A0 = 0x7f0f0148;
    public static int string_B0 = 0x7f0f0160;
    public static int string_C0 = 0x7f0f0161;
    public static int string_D0 = 0x7f0f0163;
    public static int string_E0 = 0x7f0f0166;
    public static int string_F0 = 0x7f0f0199;
    public static int string_G0 = 0x7f0f01a2;
    public static int string_H0 = 0x7f0f01a3;
    public static int string_I0 = 0x7f0f01a4;
    public static int string_J0 = 0x7f0f01a5;
    public static int string_K0 = 0x7f0f01a6;
    public static int string_L0 = 0x7f0f01a7;
    public static int string_M0 = 0x7f0f01a8;
    public static int string_N0 = 0x7f0f01a9;
    public static int string_O0 = 0x7f0f01ba;
    public static int string_P0 = 0x7f0f01bb;
    public static int string_Q0 = 0x7f0f01ca;
    public static int string_R0 = 0x7f0f01cf;

    // Named strings
    public static int cancel = R.string.cancel;
    /**
     * From here on each value is copied from an R.string field when StringRes is first initialised
     * instead of being a literal. Reassigning a field here leaves its source untouched.
     */
    public static int default_group_name = R.string.default_group_name;

    // Screen helpers (app.bible)
    public static int SHARE_CHOOSER = R.string.share_chooser;
    /**
     * RATE_TITLE, RATE_MESSAGE, RATE_POSITIVE and RATE_NEGATIVE are four independent ids; nothing
     * in this class groups them beyond their order.
     */
    public static int RATE_TITLE = R.string.rate_title;
    public static int RATE_MESSAGE = R.string.rate_message;
    public static int RATE_POSITIVE = R.string.rate_positive;
    public static int RATE_NEGATIVE = R.string.rate_negative;
    public static int correctAnswer = R.string.correctAnswer;
    public static int noAnswer = R.string.noAnswer;
    public static int speaker = R.string.speaker;
    public static int test = R.string.test;
    public static int play = R.string.play;
    public static int activitySingular = R.string.activitySingular;
    public static int activityPlural = R.string.activityPlural;
    public static int redo = R.string.redo;
    public static int learnModeTitle = R.string.learnModeTitle;
    public static int defaultTitle = R.string.defaultTitle;
    /**
     * DrawableRes declares a field of the same name that holds a view id, so the class qualifier
     * decides which id is meant.
     */
    public static int dialogButton = R.string.dialogButton;
    public static int gradeTitle = R.string.gradeTitle;
    public static int passedTitle = R.string.passedTitle;
    public static int failedTitle = R.string.failedTitle;
    // Base screens: the players' dialogs and titles
    public static int intro_questions = R.string.intro_questions;
    /**
     * Every field here stores only an id; turning it into text takes a getString call on a
     * Context, as SettingsPreferences does with the lettered fields.
     */
    public static int intro_time = R.string.intro_time;
    public static int intro_pass = R.string.intro_pass;
    public static int label_test = R.string.label_test;
    public static int exam_title = R.string.exam_title;

    // Question screen (app.exam.ui): labels, toasts after a right answer, sharing, closing
    public static int questionLabel = R.string.questionLabel;
    /**
     * The position strings come in three families. positionZero has only a learn and a practice
     * message, while positionOne and positionTwo each have a prefix plus a learn and a practice
     * suffix.
     */
    public static int questionLabelShort = R.string.questionLabelShort;
    public static int previousQuestion = R.string.previousQuestion;
    public static int nextQuestion = R.string.nextQuestion;
    public static int chapterLabel = R.string.chapterLabel;
    public static int topicLabel = R.string.topicLabel;
    public static int chapterTextTitle = R.string.chapterTextTitle;
    public static int positionZeroLearnMessage = R.string.positionZeroLearnMessage;
    public static int positionZeroPracticeMessage = R.string.positionZeroPracticeMessage;
    public static int positionOnePrefix = R.string.positionOnePrefix;
    public static int positionOneLearnSuffix = R.string.positionOneLearnSuffix;
    public static int positionOnePracticeSuffix = R.string.positionOnePracticeSuffix;
    public static int positionTwoPrefix = R.string.positionTwoPrefix;
    public static int positionTwoLearnSuffix = R.string.positionTwoLearnSuffix;
    public static int positionTwoPracticeSuffix = R.string.positionTwoPracticeSuffix;
    public static int shareQuestion = R.string.shareQuestion;
    public static int shareDownload = R.string.shareDownload;
    /**
     * Reads R.string.share_chooser, the same source as SHARE_CHOOSER, so both start with one id
     * but change independently if either is reassigned.
     */
    public static int shareChooserTitle = R.string.share_chooser;
    public static int closeGameTitle = R.string.closeGameTitle;
    public static int closeGameMessage = R.string.closeGameMessage;
    /**
     * Field and resource names differ here: dialogTitle and dialogMessage read leaveTestTitle and
     * leaveTestMessage. DrawableRes has view-id fields with the same two names, so the qualifying
     * class decides which is meant.
     */
    public static int dialogTitle = R.string.leaveTestTitle;
    public static int dialogMessage = R.string.leaveTestMessage;
    // Test-type menu: the failed questions' count
    public static int LABEL_SINGULAR = R.string.LABEL_SINGULAR;
    /**
     * LABEL_SINGULAR and LABEL_PLURAL are separate ids, like activitySingular and activityPlural
     * above; this class does no choosing between them.
     */
    public static int LABEL_PLURAL = R.string.LABEL_PLURAL;

    // Exam screen (app.exam): the unanswered counter, the titles of the screens it opens, the
    // paused notice
    public static int counterLabel = R.string.counterLabel;
    /**
     * The counter and the three screen-level texts that follow are each copied from a resource of
     * the same name.
     */
    public static int topicScreenTitle = R.string.topicScreenTitle;
    public static int resultScreenTitle = R.string.resultScreenTitle;
    public static int pausedMessage = R.string.pausedMessage;
    // Settings, promo and other-apps screens (app.settings)
    public static int settings_title = R.string.settings_title;
    /**
     * Exam mode, order and text size each have a title, summary, on and off string, and exam mode
     * also has a label.
     */
    public static int exam_mode_label = R.string.exam_mode_label;
    public static int exam_mode_title = R.string.exam_mode_title;
    public static int exam_mode_summary = R.string.exam_mode_summary;
    public static int exam_mode_on = R.string.exam_mode_on;
    public static int exam_mode_off = R.string.exam_mode_off;
    public static int order_title = R.string.order_title;
    public static int order_summary = R.string.order_summary;
    public static int order_on = R.string.order_on;
    public static int order_off = R.string.order_off;
    public static int text_size_title = R.string.text_size_title;
    public static int text_size_summary = R.string.text_size_summary;
    public static int text_size_on = R.string.text_size_on;
    public static int text_size_off = R.string.text_size_off;
    /**
     * Reads settings_reset_title, not a resource named reset_title.
     */
    public static int reset_title = R.string.settings_reset_title;
    public static int reset_message = R.string.reset_message;
    public static int reset_button = R.string.reset_button;
    public static int question_count_label = R.string.question_count_label;
    public static int question_count_description = R.string.question_count_description;
    public static int time_label = R.string.time_label;
    public static int time_description = R.string.time_description;
    public static int minutes = R.string.minutes;
    public static int pass_percent_label = R.string.pass_percent_label;
    /**
     * pass_level_low, pass_level_medium and pass_level_high are three separate labels; no
     * percentage values are attached to them here.
     */
    public static int pass_level_low = R.string.pass_level_low;
    public static int pass_level_medium = R.string.pass_level_medium;
    public static int pass_level_high = R.string.pass_level_high;
    public static int correct_answers = R.string.correct_answers;
    public static int current_value = R.string.current_value;
    public static int other_apps_title = R.string.other_apps_title;
    public static int app_link_hint = R.string.app_link_hint;
    // Browsing: a topic's count of done tests, the failed questions' heading, the topic pick's button
    public static int topic_count_format = R.string.topic_count_format;
    /**
     * Reads R.string.failedQuestions; the field name adds Of.
     */
    public static int failedQuestionsOf = R.string.failedQuestions;
    public static int start_exam = R.string.start_exam;
}
