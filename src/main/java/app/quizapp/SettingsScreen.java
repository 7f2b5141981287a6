/*
 * Opens the exam settings screen, handing it the app's one shared AppSettings.
 */
package app.quizapp;

import android.os.Bundle;

import app.settings.ExamSettingsActivity;

/**
 * The exam settings.
 */
public class SettingsScreen extends ExamSettingsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreateWithConfig(savedInstanceState, AppSetup.SETTINGS);
    }
}
