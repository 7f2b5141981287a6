package app.quizapp;

import android.os.Bundle;

import app.exam.ExamActivity;

/**
 * The exam simulator (key 100): the whole test as one list, answered in any order against the
 * clock, then scored.
 */
public class ExamPlayer extends ExamActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, AppSetup.SETTINGS, AppSetup.SCREENS);
    }
}
