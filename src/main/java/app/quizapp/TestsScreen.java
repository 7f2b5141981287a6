package app.quizapp;

import android.os.Bundle;

import app.quiz2.TestMenuActivity;

/**
 * The tests of a block, or all of them, with their results; a test opens its grade history.
 */
public class TestsScreen extends TestMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initScreen(savedInstanceState, AppSetup.SETTINGS, TestDetailScreen.class);
    }
}
