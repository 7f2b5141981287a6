/*
 * Gathers view ids from the generated R.id class into static fields, grouped by screen, so that
 * screen code reads ids through one class. Each field copies its R.id value once, when the class
 * is initialised. The fields are not final, so any code may reassign them, and every reader then
 * sees the new value. The last group holds no ids of its own: it reuses the ids of the test-list
 * group under other names.
 */
package app.ids;

import res.R;

/**
 * View IDs.
 */
public abstract class ViewIds {

    // Results screen: the filters of the header and the views of an answer row
    public static int CHECK_CORRECT = R.id.check_correct;
    /**
     * CHECK_WRONG through PANEL_ANSWERS are upper-case names for lower-case R.id entries; from
     * side_panel on, each field name matches its R.id entry exactly until the last group.
     */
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
    /**
     * The main menu's ids run from the outer scroll_view and main_layout down to the panels that
     * hold buttons, labels, apps, the footer and the ad.
     */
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
    /**
     * ROW_FIRST and ROW_SECOND keep the upper-case spelling that their R.id entries already have.
     */
    public static int ROW_FIRST = R.id.ROW_FIRST;
    public static int ROW_SECOND = R.id.ROW_SECOND;

    // Blocks: the header's filters, labels and reset card; a row's one or two blocks
    public static int P = R.id.P;
    public static int O = R.id.O;
    public static int N = R.id.N;
    public static int v0 = R.id.v0;
    public static int u0 = R.id.u0;
    public static int n0 = R.id.n0;
    public static int D0 = R.id.D0;
    public static int E0 = R.id.E0;
    /**
     * The LEFT and RIGHT fields form two matching sets of four, BODY, TITLE, BAR and ROW, one set
     * for each side.
     */
    public static int BODY_LEFT = R.id.BODY_LEFT;
    public static int TITLE_LEFT = R.id.TITLE_LEFT;
    public static int BAR_LEFT = R.id.BAR_LEFT;
    public static int ROW_LEFT = R.id.ROW_LEFT;
    public static int BODY_RIGHT = R.id.BODY_RIGHT;
    public static int TITLE_RIGHT = R.id.TITLE_RIGHT;
    public static int BAR_RIGHT = R.id.BAR_RIGHT;
    public static int ROW_RIGHT = R.id.ROW_RIGHT;
    // Test list
    public static int header_title_bar = R.id.header_title_bar;
    /**
     * CHECK_NOT_DONE and CHECK_DONE below hold these same two ids, so both names find the same
     * view in any inflated layout.
     */
    public static int pending_check = R.id.pending_check;
    public static int done_check = R.id.done_check;
    public static int pending_label = R.id.pending_label;
    public static int done_label = R.id.done_label;
    public static int reset_button = R.id.reset_button;
    /**
     * The left_ and right_ fields repeat label, result, status and row once for each side, in the
     * same order.
     */
    public static int left_label = R.id.left_label;
    public static int left_result = R.id.left_result;
    public static int left_status = R.id.left_status;
    public static int left_row = R.id.left_row;
    public static int right_label = R.id.right_label;
    public static int right_result = R.id.right_result;
    public static int right_status = R.id.right_status;
    public static int right_row = R.id.right_row;
    // Topics
    public static int cb_type_0 = R.id.cb_type_0;
    /**
     * The cb_type and ll_type fields pair by their suffix, 0 to 2, which gives three pairs.
     */
    public static int cb_type_1 = R.id.cb_type_1;
    public static int cb_type_2 = R.id.cb_type_2;
    public static int ll_type_0 = R.id.ll_type_0;
    public static int ll_type_1 = R.id.ll_type_1;
    public static int ll_type_2 = R.id.ll_type_2;
    public static int ll_reset_states_icon = R.id.ll_reset_states_icon;
    public static int ll_reset_states_text = R.id.ll_reset_states_text;
    public static int topic_label = R.id.topic_label;
    public static int topic_result = R.id.topic_result;
    public static int topic_status = R.id.topic_status;
    public static int topic_row = R.id.topic_row;
    // Tests of a topic
    public static int layoutPlayFailed = R.id.layoutPlayFailed;
    /**
     * checkBoxAnswered and checkBoxSkipped pair with layoutChoiceAnswered and layoutChoiceSkipped
     * in the same order.
     */
    public static int checkBoxAnswered = R.id.checkBoxAnswered;
    public static int checkBoxSkipped = R.id.checkBoxSkipped;
    public static int layoutChoiceAnswered = R.id.layoutChoiceAnswered;
    public static int layoutChoiceSkipped = R.id.layoutChoiceSkipped;
    public static int layoutReset = R.id.layoutReset;
    public static int layoutStatistics = R.id.layoutStatistics;
    /**
     * The fields ending in 1 and those ending in 2 are parallel sets of card, stats, answer banner
     * and answer card.
     */
    public static int card1 = R.id.card1;
    public static int stats1 = R.id.stats1;
    public static int answerBanner1 = R.id.answerBanner1;
    public static int answerCard1 = R.id.answerCard1;
    public static int card2 = R.id.card2;
    public static int stats2 = R.id.stats2;
    public static int answerBanner2 = R.id.answerBanner2;
    public static int answerCard2 = R.id.answerCard2;
    // Topic pick
    public static int title_bar = R.id.title_bar;
    public static int start_button = R.id.start_button;
    public static int select_all_check = R.id.select_all_check;
    public static int topic_check = R.id.topic_check;
    // Grade history
    public static int ll_menu = R.id.ll_menu;
    public static int ll_info_panel = R.id.ll_info_panel;
    public static int tv_section_title = R.id.tv_section_title;
    public static int ll_header_extra = R.id.ll_header_extra;
    public static int tv_grade = R.id.tv_grade;
    public static int ll_share = R.id.ll_share;
    public static int ll_reset = R.id.ll_reset;
    public static int ll_grade = R.id.ll_grade;
    /**
     * The _second fields repeat tv_grade, ll_share, ll_reset and ll_grade for a second block of
     * the same shape.
     */
    public static int tv_grade_second = R.id.tv_grade_second;
    public static int ll_share_second = R.id.ll_share_second;
    public static int ll_reset_second = R.id.ll_reset_second;
    public static int ll_grade_second = R.id.ll_grade_second;
    // Ad gate
    public static int z = R.id.z;
    public static int Z = R.id.Z;
    public static int C0 = R.id.C0;
    public static int M0 = R.id.M0;
    // Real exams: the header's filters and their labels, its title or label and its reset card
    public static int CHECK_NOT_DONE = R.id.pending_check;
    public static int CHECK_DONE = R.id.done_check;
    public static int FILTER_LEFT = R.id.pending_label;
    public static int FILTER_RIGHT = R.id.done_label;
    public static int PANEL_INFO = R.id.header_title_bar;
    /**
     * PANEL_INFO and PANEL_LABEL both hold the header_title_bar id, so the two can't be told apart
     * by value.
     */
    public static int PANEL_LABEL = R.id.header_title_bar;
    /**
     * PANEL_REPLAY holds the same id as reset_button above.
     */
    public static int PANEL_REPLAY = R.id.reset_button;
}
