/*
 * Maps each screen's text to an Android string resource through public static int fields, grouped
 * by screen and set from the generated R class when StringIds is first used. Many fields under
 * different names hold the same resource ID, so one string shows on several screens, and editing
 * its text changes all of them. The fields are not final, so they are not compile-time constants:
 * callers read them at run time and cannot use them as switch case labels.
 */
package app.ids;

import res.R;

/**
 * String resource IDs.
 */
public abstract class StringIds {

    // Results screen: the filters, the answer rows and the e-mailed report of a question
    public static int ANSWER_CORRECT = R.string.results_answer_correct;
    public static int ANSWER_WRONG = R.string.results_answer_wrong;
    public static int ANSWER_BLANK = R.string.results_answer_blank;
    public static int question = R.string.results_question;
    public static int correct = R.string.results_correct;
    public static int incorrect = R.string.results_incorrect;
    public static int dont_know = R.string.results_dont_know;
    public static int your_answer = R.string.results_your_answer;
    public static int selected_image = R.string.results_selected_image;
    public static int correct_answer = R.string.results_correct_answer;
    public static int solution = R.string.results_solution;
    public static int other_option = R.string.results_other_option;
    public static int explanation = R.string.results_explanation;
    /**
     * From here to send_email the IDs are the report_ strings of the e-mailed question report; the
     * fields above hold the results_ strings of the filters and answer rows.
     */
    public static int app = R.string.report_app;
    public static int question_label = R.string.report_question_label;
    public static int options = R.string.report_options;
    public static int hint = R.string.report_hint;
    public static int image = R.string.report_image;
    public static int answer = R.string.report_answer;
    public static int comment = R.string.report_comment;
    public static int send_email = R.string.report_send_email;

    // Launch screen and main menu
    public static int d0 = R.string.d0;
    /**
     * loading is also held as e in the ad gate group, so both show one string.
     */
    public static int loading = R.string.loading;
    // Test-type menu
    public static int menuPractice = R.string.menuPractice;
    public static int menuThemes = R.string.menuThemes;
    public static int menuTopics = R.string.menuTopics;
    public static int menuSimulator = R.string.menuSimulator;
    public static int failedQuestions = R.string.failedQuestions;
    public static int loadingSection = R.string.loadingSection;
    /**
     * loadingExam is also held as opening_exam in the topic pick group.
     */
    public static int loadingExam = R.string.loadingExam;
    /**
     * The question limit text is three separate resources rather than one format string.
     */
    public static int questionLimitPrefix = R.string.questionLimitPrefix;
    public static int questionLimitMiddle = R.string.questionLimitMiddle;
    public static int questionLimitSuffix = R.string.questionLimitSuffix;
    // Captions of the test-type menu's entries (app.config.AppConfig)
    public static int practiceCaption = R.string.practiceCaption;
    public static int themesCaption = R.string.themesCaption;
    public static int topicsCaption = R.string.topicsCaption;

    // Blocks
    public static int x = R.string.topic_type_0;
    /**
     * x, r and h hold the same IDs as topic_type_0, topic_type_1 and topic_type_2 below, and F, D,
     * O and U the same as reset_states, reset_title, reset_confirm and reset_done.
     */
    public static int r = R.string.topic_type_1;
    public static int h = R.string.topic_type_2;
    public static int F = R.string.reset_states;
    public static int D = R.string.reset_title;
    public static int O = R.string.reset_confirm;
    public static int U = R.string.reset_done;
    // Test list; a test's title is "Test" and its number
    public static int block_label = R.string.block_label;
    public static int tests_title = R.string.tests_title;
    public static int filter_pending = R.string.filter_pending;
    public static int filter_done = R.string.filter_done;
    /**
     * test_title_format, testTitleToken and label_test all hold the label_test resource's ID.
     */
    public static int test_title_format = R.string.label_test;
    /**
     * last_result and best_result recur as lastResult and bestResult, and again as
     * LABEL_FIRST_GRADE and LABEL_SECOND_GRADE in the real exams group.
     */
    public static int last_result = R.string.last_result;
    public static int best_result = R.string.best_result;
    public static int reset_title = R.string.reset_title;
    public static int reset_confirm = R.string.reset_confirm;
    public static int reset_done = R.string.reset_done;
    /**
     * opening_test is also held by loadingTest and by title_test in grade history.
     */
    public static int opening_test = R.string.opening_test;
    // Topics
    public static int topic_type_0 = R.string.topic_type_0;
    public static int topic_type_1 = R.string.topic_type_1;
    public static int topic_type_2 = R.string.topic_type_2;
    public static int reset_states = R.string.reset_states;
    /**
     * dialog_title is one more alias of reset_title, shared with D, reset_title, resetStatesTitle
     * and DIALOG_RESET_TITLE.
     */
    public static int dialog_title = R.string.reset_title;
    public static int title_topic = R.string.title_topic;
    // Tests of a topic
    public static int answeredLabel = R.string.filter_pending;
    public static int answeredLabelDismissible = R.string.answeredLabelDismissible;
    /**
     * skippedLabel reuses filter_done, as answeredLabel reuses filter_pending, while the two
     * Dismissible labels have resources of their own.
     */
    public static int skippedLabel = R.string.filter_done;
    public static int skippedLabelDismissible = R.string.skippedLabelDismissible;
    public static int resetStatesLabel = R.string.resetStatesLabel;
    public static int resetStatesTitle = R.string.reset_title;
    /**
     * resetStatesConfirm and resetStatesDone point at their own resources, not at reset_confirm
     * and reset_done, though resetStatesTitle above shares reset_title.
     */
    public static int resetStatesConfirm = R.string.resetStatesConfirm;
    public static int resetStatesDone = R.string.resetStatesDone;
    public static int noFailedQuestions = R.string.noFailedQuestions;
    public static int testTitleToken = R.string.label_test;
    public static int lastResult = R.string.last_result;
    public static int bestResult = R.string.best_result;
    public static int cancel = R.string.cancel;
    public static int loadingTest = R.string.opening_test;
    // Topic pick
    public static int topics_title = R.string.topics_title;
    public static int no_topic_selected = R.string.no_topic_selected;
    public static int notice_title = R.string.notice_title;
    public static int opening_exam = R.string.loadingExam;
    // Grade history
    public static int btn_special_mode = R.string.btn_special_mode;
    public static int btn_topic_mode = R.string.btn_topic_mode;
    public static int btn_standard_mode = R.string.btn_standard_mode;
    public static int btn_full_mode = R.string.btn_full_mode;
    public static int label_test = R.string.label_test;
    /**
     * title_test holds the opening_test resource's ID, not a title_ resource.
     */
    public static int title_test = R.string.opening_test;
    public static int passed = R.string.passed;
    public static int failed = R.string.failed;
    // Ad gate
    public static int f = R.string.gate_f;
    public static int X = R.string.gate_X;
    public static int Y = R.string.gate_Y;
    public static int Z = R.string.gate_Z;
    public static int w = R.string.gate_w;
    public static int m = R.string.gate_m;
    public static int s = R.string.gate_s;
    public static int e = R.string.loading;
    // Real exams: the groups' title, the filters, the resets, a done exam's grades
    public static int HEADER_TITLE = R.string.menuTopics;
    /**
     * OPEN_LABEL has its own exams_opening resource; the rest of this group, like HEADER_TITLE
     * with menuTopics, reuses IDs already declared above.
     */
    public static int OPEN_LABEL = R.string.exams_opening;
    public static int DIALOG_RESET_TITLE = R.string.reset_title;
    public static int RESET_CONFIRM_MESSAGE = R.string.reset_confirm;
    public static int RESET_DONE_MESSAGE = R.string.reset_done;
    public static int FILTER_NOT_DONE = R.string.filter_pending;
    public static int FILTER_DONE = R.string.filter_done;
    public static int PROGRESS_PREFIX = R.string.exams_progress_prefix;
    public static int LABEL_FIRST_GRADE = R.string.last_result;
    public static int LABEL_SECOND_GRADE = R.string.best_result;
}
