package app.quizapp;

import android.os.Bundle;

import app.settings.AppListActivity;

/**
 * The other apps of the catalogue, by kind.
 */
public class OtherAppsScreen extends AppListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreateWithConfig(savedInstanceState, AppSetup.SETTINGS);
    }
}
