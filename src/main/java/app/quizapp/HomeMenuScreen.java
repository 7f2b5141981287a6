package app.quizapp;

import android.os.Bundle;

import app.quiz2.BaseMenuActivity;

/**
 * The main menu.
 */
public class HomeMenuScreen extends BaseMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setup(savedInstanceState, AppSetup.SETTINGS,
                TestTypesScreen.class,
                OtherAppsScreen.class,
                SettingsScreen.class,
                RemoveAdsScreen.class,
                // The "Versión PC" footer: the promo opens the footer's address.
                PromoScreen.class);
    }
}
