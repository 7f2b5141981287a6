/*
 * Points BaseDatabase at ExamenesReales and writes exam state back with plain UPDATE statements,
 * each method opening a database and closing it when done.
 */
package app.quiz.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.quiz.RealExam;

import java.util.List;

public class RealExamTable extends BaseDatabase {
    
    public RealExamTable(Context context) {
        super(context, "ExamenesReales");
    }
    
    public void updateEstado(Integer realExamId, Integer estado) {
        SQLiteDatabase db = openDatabase();
        db.execSQL("UPDATE ExamenesReales set estado=" + estado + " WHERE idExamen=" + realExamId);
        db.close();
    }

    public void updateAll(List realExams) {
        SQLiteDatabase db = openDatabase();
        // Every element is cast to RealExam; activo is written as 1 or 0, matching how
        // RealExamRepository reads only 1 as true.
        for(RealExam realExam : (List<RealExam>)realExams)
            db.execSQL("UPDATE ExamenesReales set estado=" + realExam.getEstado() + ",activo=" + (realExam.getActive() ? 1 : 0) + " WHERE idExamen=" + realExam.getId());
        db.close();
    }
}
