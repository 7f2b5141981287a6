package app.ids;

import res.R;

/**
 * Layout resource IDs.
 */
public abstract class LayoutIds {

    // Results screen (ResultsActivity, QuestionAdapter)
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
}
