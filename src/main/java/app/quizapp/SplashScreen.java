package app.quizapp;

import android.os.Bundle;

import app.quiz.db.PreferenceStore;
import app.quiz2.HomeActivity;

/**
 * The launcher: shows the start's progress, then opens the main menu.
 */
public class SplashScreen extends HomeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initializeActivity(savedInstanceState, new PreferenceStore(this), AppSetup.SETTINGS,
                HomeMenuScreen.class);
    }
}
