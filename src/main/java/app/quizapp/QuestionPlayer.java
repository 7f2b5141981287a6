package app.quizapp;

import android.os.Bundle;

import app.exam.ui.QuestionActivity;
import app.screen.ScreenInfo;

/**
 * The test player, one question at a time (key 11 and the topic types): the questions that the
 * intent's extras name, through ScreenInfo.
 */
public class QuestionPlayer extends QuestionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initQuiz(savedInstanceState, AppSetup.SETTINGS, null, null, new ScreenInfo(this, AppSetup.SETTINGS), AppSetup.SCREENS);
    }
}
