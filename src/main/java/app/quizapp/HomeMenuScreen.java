package app.quizapp;

import android.os.Bundle;

import app.quiz2.BaseMenuActivity;

/**
 * The main menu.
 */
public class HomeMenuScreen extends BaseMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setup(savedInstanceState, AppSetup.SETTINGS,
                TestTypesScreen.class,
                null, // other apps: OtherAppsScreen
                null, // settings: SettingsScreen
                RemoveAdsScreen.class,
                PcVersionScreen.class);
    }
}
