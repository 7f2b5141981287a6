package app.ids;

import res.R;

/**
 * Layout resource ids of the screens.
 */
public abstract class LayoutIds {

    // Launch, main menu, test-type menu and the static screens
    public static int b = R.layout.b;
    public static int menu = R.layout.menu;
    public static int menuActivity = R.layout.menu_activity;
    public static int CHOICE_ROW = R.layout.choice_row;
    public static int simple = R.layout.simple;
    public static int plain = R.layout.plain;
}
