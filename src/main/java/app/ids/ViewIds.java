package app.ids;

import res.R;

/**
 * View IDs.
 */
public abstract class ViewIds {

    // Results screen: the filters of the header and the views of an answer row
    public static int CHECK_CORRECT = R.id.check_correct;
    public static int CHECK_WRONG = R.id.check_wrong;
    public static int CHECK_BLANK = R.id.check_blank;
    public static int COLUMN_CORRECT = R.id.column_correct;
    public static int COLUMN_WRONG = R.id.column_wrong;
    public static int COLUMN_BLANK = R.id.column_blank;
    public static int PANEL_ANSWERS = R.id.panel_answers;
    public static int side_panel = R.id.side_panel;
    public static int action_panel = R.id.action_panel;
    public static int title_panel = R.id.title_panel;
    public static int gallery = R.id.gallery;
    public static int extra_button = R.id.extra_button;
    public static int note_button = R.id.note_button;
    public static int image_button = R.id.image_button;
    public static int answer_button = R.id.answer_button;
    public static int question_text = R.id.question_text;
    public static int answer_text = R.id.answer_text;
    public static int image_answer_text = R.id.image_answer_text;
    public static int description_text = R.id.description_text;
    public static int hint_text = R.id.hint_text;
}
