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
}
