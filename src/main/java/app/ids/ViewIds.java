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

    // Launch screen
    public static int l0 = R.id.l0;
    public static int x0 = R.id.x0;
    // Main menu
    public static int scroll_view = R.id.scroll_view;
    public static int main_layout = R.id.main_layout;
    public static int title_layout = R.id.title_layout;
    public static int test_button = R.id.test_button;
    public static int options_button = R.id.options_button;
    public static int label_panel = R.id.label_panel;
    public static int apps_panel = R.id.apps_panel;
    public static int footer_panel = R.id.footer_panel;
    public static int ad_panel = R.id.ad_panel;
    // Test-type menu
    public static int layoutMenuRoot = R.id.layoutMenuRoot;
    public static int ROW_FIRST = R.id.ROW_FIRST;
    public static int ROW_SECOND = R.id.ROW_SECOND;
}
