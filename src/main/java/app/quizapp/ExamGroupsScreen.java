package app.quizapp;

import android.os.Bundle;

import app.quiz2.BaseGroupListActivity;

/**
 * The groups of real past exams, coloured by how many of their exams are done; a group opens its
 * exams.
 */
public class ExamGroupsScreen extends BaseGroupListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setup(savedInstanceState, AppSetup.SETTINGS, ExamsScreen.class);
    }
}
