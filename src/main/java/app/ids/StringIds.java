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
}
