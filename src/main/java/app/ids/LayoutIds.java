package app.ids;

import res.R;

/**
 * Layout resource IDs.
 */
public abstract class LayoutIds {

    // Results screen (ResultsActivity, ResultListAdapter)
    public static int RESULTS_SCREEN = R.layout.results_screen;
    public static int RESULTS_HEADER = R.layout.results_header;
    public static int row_text = R.layout.row_text;
    public static int row_image = R.layout.row_image;

    // Launch, main menu, test-type menu and the static screens
    public static int b = R.layout.b;
    public static int menu = R.layout.menu;
    public static int menuActivity = R.layout.menu_activity;
    public static int CHOICE_ROW = R.layout.choice_row;
    public static int simple = R.layout.simple;
    public static int plain = R.layout.plain;

    // Browsing: blocks, test lists, topics, topic picks, grade history, the ad gate, the redirect
    public static int g = R.layout.list_screen;
    public static int n = R.layout.n;
    public static int ROW_ITEM = R.layout.row_item;
    public static int test_menu_activity = R.layout.list_screen;
    public static int test_list_header = R.layout.test_list_header;
    public static int test_list_row = R.layout.test_list_row;
    public static int activity_topic_list = R.layout.list_screen;
    public static int topic_filter_header = R.layout.topic_filter_header;
    public static int topic_list_row = R.layout.topic_list_row;
    public static int topicActivity = R.layout.list_screen;
    public static int topicHeader = R.layout.topic_header;
    public static int testRow = R.layout.test_row;
    public static int topic_select_activity = R.layout.topic_select_activity;
    public static int topic_check_row = R.layout.topic_check_row;
    public static int activity_test_list = R.layout.activity_test_list;
    public static int test_menu_header = R.layout.test_menu_header;
    public static int test_grade_row = R.layout.test_grade_row;
    public static int a = R.layout.a;
    public static int c = R.layout.c;
    // Real exams: their groups and a group's exams share the test list's screen and header
    public static int ACTIVITY_MAIN = R.layout.list_screen;
    public static int HEADER_LAYOUT = R.layout.test_list_header;
}
