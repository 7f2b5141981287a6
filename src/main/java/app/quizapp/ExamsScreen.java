package app.quizapp;

import android.os.Bundle;

import app.quiz2.BaseExamListActivity;

/**
 * The real exams of a group (or all of them) with their grades; an exam opens its grade history,
 * through the ad gate in simple mode.
 */
public class ExamsScreen extends BaseExamListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setup(savedInstanceState, AppSetup.SETTINGS, AdGateScreen.class, TestDetailScreen.class);
    }
}
