package app.quizapp;

import android.os.Bundle;

import app.quiz2.AdGateActivity;

/**
 * The rewarded ad before a test or an exam, with the exam's options; the ad's end opens the player
 * (a real exam's grade history for section 3).
 */
public class AdGateScreen extends AdGateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, AppSetup.SETTINGS, RemoveAdsScreen.class, TestDetailScreen.class, AppSetup.SCREENS);
    }
}
