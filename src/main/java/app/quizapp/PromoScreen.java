package app.quizapp;

import android.os.Bundle;

import app.settings.PromoActivity;

/**
 * The promo from the catalogue: the PC version.
 */
public class PromoScreen extends PromoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreateWithConfig(savedInstanceState, AppSetup.SETTINGS);
    }
}
