package app.quizapp;

import android.os.Bundle;

import app.quiz2.TopicSelectActivity;

/**
 * The topics of an exam: the ticked ones open the exam through the ad gate (or the redirect).
 */
public class TopicPickScreen extends TopicSelectActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initScreen(savedInstanceState, AppSetup.SETTINGS, AdGateScreen.class, ForwardScreen.class, AppSetup.SCREENS);
    }
}
