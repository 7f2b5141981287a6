package app.quizapp;

import android.os.Bundle;

import app.exam.TimedExamActivity;

/**
 * The exam simulator (key 100): the whole test as one list, answered in any order against the
 * clock, then scored.
 */
public class ExamPlayer extends TimedExamActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initialize(savedInstanceState, AppSetup.SETTINGS, AppSetup.SCREENS);
    }
}
