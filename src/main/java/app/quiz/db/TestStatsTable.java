/*
 * Writes one Grade as a Test_Estadisticas row: insert opens a database and hands it to insertInto,
 * which runs the INSERT and closes that handle.
 */
package app.quiz.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.quiz.Grade;

public class TestStatsTable extends BaseDatabase {
    
    public TestStatsTable(Context context) {
        super(context, "Test_Estadisticas");
    }
    
    public void insertInto(SQLiteDatabase db, Grade stats) {
        // id is not in the column list, so the statement never sets it; total goes into idRelacion
        // and the date and failed-question text are quoted as strings.
        db.execSQL("INSERT INTO " + "Test_Estadisticas" + "(idRelacion, aciertos, fallos, fecha, preguntasFalladas) VALUES(" + stats.getTotal() + "," + stats.getCorrect() + "," + stats.getWrong() + ",'" + stats.getLabel() + "','" + stats.getHint() + "')");
        // insertInto closes the handle it was given, so a caller must not use db after this call.
        db.close();
    }
    
    public void insert(Grade stats) {
        SQLiteDatabase db = openDatabase();
        insertInto(db, stats);
    }
}
