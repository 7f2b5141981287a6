package app.quizapp;

import android.os.Bundle;

import app.quiz2.TestDetailActivity;

/**
 * A test's grade history: its mode buttons and the practice of a grade's failed questions open the
 * player through the redirect.
 */
public class TestDetailScreen extends TestDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, AppSetup.SETTINGS, ForwardScreen.class, AppSetup.SCREENS);
    }
}
