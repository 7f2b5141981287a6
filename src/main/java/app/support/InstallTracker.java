package app.support;

import android.app.Activity;

import app.bible.AppSettings;
import app.settings.DataStore;

/**
 * Tells the first start after an install from the later ones: only the first finds no install
 * date stored.
 */
public class InstallTracker {

    private DataStore dataStore;
    private boolean newInstall;

    public InstallTracker(Activity activity, DataStore dataStore, AppSettings config) {
        this.dataStore = dataStore;
    }

    public void track() {
        newInstall = dataStore.get("fechaInstalacionAplicacion").getValue() == null;
    }

    public boolean isNewInstall() {
        return newInstall;
    }
}
