package app.quizapp;

import android.os.Bundle;

import app.quiz2.RedirectActivity;

/**
 * Forwards its intent, every extra included, to the screen in "claseDestino".
 */
public class ForwardScreen extends RedirectActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreateWithConfig(savedInstanceState, AppSetup.SETTINGS);
    }
}
