/*
 * Binds the shared database to the Temas table or to the table named; the AppSettings argument is
 * not passed on.
 */
package app.quiz.db;

import android.content.Context;

import app.bible.AppSettings;

/**
 * The topics table, Temas unless named otherwise.
 */
public class TemaTable extends TableDatabase {

    public TemaTable(Context context, AppSettings settings) {
        this(context, "Temas", settings);
    }

    public TemaTable(Context context, String table, AppSettings settings) {
        super(context, DATABASE_NAME, table);
    }
}
