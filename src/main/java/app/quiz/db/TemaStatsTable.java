package app.quiz.db;

import android.content.Context;

import app.quiz.Grade;

/**
 * Results of the topics' tests: idTemaTest takes the Grade's total and preguntasFalladas its hint.
 */
public class TemaStatsTable extends TableDatabase {

    public TemaStatsTable(Context context, String table) {
        super(context, DATABASE_NAME, table);
    }

    public void insert(Grade stats) {
        execute("INSERT INTO " + getTableName() + "(idTemaTest, aciertos, fallos, fecha, preguntasFalladas) VALUES(?, ?, ?, ?, ?)", stats.getTotal(), stats.getCorrect(), stats.getWrong(), stats.getLabel(), stats.getHint());
    }
}
