package app.quizapp;

import android.os.Bundle;

import app.quiz2.SimpleActivity;

/**
 * How to have the app without ads.
 */
public class RemoveAdsScreen extends SimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreateWithConfig(savedInstanceState, AppSetup.SETTINGS);
    }
}
