package app.ids;

import res.R;

/**
 * View ids that the screens look up.
 */
public abstract class ViewIds {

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
