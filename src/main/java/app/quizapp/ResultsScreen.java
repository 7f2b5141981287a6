package app.quizapp;

import android.os.Bundle;

import app.quiz2.ResultsActivity;

/**
 * The answers of a finished test (key 102).
 */
public class ResultsScreen extends ResultsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUpScreen(savedInstanceState, AppSetup.SETTINGS);
    }
}
