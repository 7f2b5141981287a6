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
