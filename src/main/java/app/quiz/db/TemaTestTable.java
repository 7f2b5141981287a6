package app.quiz.db;

import android.content.Context;

/**
 * The table of the topics' tests, TemaTest unless named otherwise.
 */
public class TemaTestTable extends TableDatabase {

    public TemaTestTable(Context context) {
        this(context, "TemaTest");
    }

    public TemaTestTable(Context context, String table) {
        super(context, DATABASE_NAME, table);
    }
}
