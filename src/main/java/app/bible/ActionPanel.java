package app.bible;

import android.app.Activity;

import app.settings.ActionHandler;

/**
 * The closing actions of a question screen, handed back to the screen itself (the handler). The
 * screen lays out its buttons itself, so nothing more is asked of it.
 */
public class ActionPanel {

    public ActionPanel(Activity activity, AppSettings settings, ActionHandler handler) {
    }
}
