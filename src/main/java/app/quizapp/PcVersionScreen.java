package app.quizapp;

import android.os.Bundle;

import app.quiz2.PlainActivity;

/**
 * The app's version for PC.
 */
public class PcVersionScreen extends PlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreateWithConfig(savedInstanceState, AppSetup.SETTINGS);
    }
}
