package app.quizapp;

import android.os.Bundle;

import app.quiz2.PlainActivity;

/**
 * The ad-free version's page, which the test-type menu's card opens.
 */
public class AdFreeScreen extends PlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreateWithConfig(savedInstanceState, AppSetup.SETTINGS);
    }
}
