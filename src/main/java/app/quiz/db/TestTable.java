package app.quiz.db;

import android.content.Context;

import app.bible.AppSettings;

/**
 * The plain tests, keyed by idRelacion like their results in Test_Estadisticas, with their states.
 */
public class TestTable extends BaseDatabase {

    public TestTable(Context context, AppSettings settings) {
        super(context, "Test");
    }
}
