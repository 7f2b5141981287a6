/*
 * Reads and updates exam rows in ExamenesReales, mapping each row to a RealExam through
 * cursorToExam. Queries filter by exam id, group or estado and build their SQL by appending int
 * values, while state writes are passed on to RealExamTable. Every method opens a database and
 * closes it before returning, so the methods can be called in any order.
 */
package app.quiz.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.quiz.RealExam;
import app.quiz.RealExamGroup;

import java.util.ArrayList;
import java.util.List;

public class RealExamRepository {
    
    private RealExamTable examTable;
    
    public RealExamRepository(Context context) {
        examTable = new RealExamTable(context);
    }
    
    /**
     * activo becomes true only when the column holds exactly 1; any other number, such as 0 or 2,
     * reads as false.
     */
    private RealExam cursorToExam(Cursor cursor) {
        RealExam realExam = new RealExam();
        realExam.setId(cursor.getInt(cursor.getColumnIndexOrThrow("idExamen")));
        realExam.setName(cursor.getString(cursor.getColumnIndexOrThrow("examenReal")));
        realExam.setQuestionCount(cursor.getInt(cursor.getColumnIndexOrThrow("numeroPreguntas")));
        realExam.setEstado(cursor.getInt(cursor.getColumnIndexOrThrow("estado")));
        realExam.setActive(cursor.getInt(cursor.getColumnIndexOrThrow("activo")) == 1);
        return(realExam);
    }
    
    public void updateEstado(RealExam realExam, Integer estado) {
        examTable.updateEstado(realExam.getId(), estado);
    }

    public void updateAll(List realExams) {
        examTable.updateAll(realExams);
    }
    
    /**
     * The estado-based queries below all name that column, so a caller can check for it first.
     */
    public boolean hasEstadoColumn() {
        return examTable.hasColumn("estado");
    }

    public boolean isEmpty() {
        return examTable.isEmpty();
    }
    
    /**
     * With no matching row the result is a new empty RealExam rather than null; if more than one
     * row matched, the loop would keep the last.
     */
    public RealExam getById(int realExamId) {
        RealExam realExam = new RealExam();
        SQLiteDatabase db = examTable.openDatabase();
        Cursor cursor = db.rawQuery("select * from ExamenesReales WHERE idExamen=" + realExamId, null);
        if(cursor.moveToFirst()) {
            do
                realExam = cursorToExam(cursor);
            while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return realExam;
    }
    
    /**
     * Sorted by the examenReal name, not by id.
     */
    public List getAll() {
        List realExamList = new ArrayList();
        SQLiteDatabase db = examTable.openDatabase();
        Cursor cursor = db.rawQuery("select * from ExamenesReales ORDER BY examenReal", null);
        if(cursor.moveToFirst()) {
            do
                realExamList.add(cursorToExam(cursor));
            while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return realExamList;
    }
    
    /**
     * Filters on the RealExamGroup's getId() and sorts by examenReal.
     */
    public List getByGroup(RealExamGroup realExamGroup) {
        List realExamList = new ArrayList();
        SQLiteDatabase db = examTable.openDatabase();
        Cursor cursor = db.rawQuery("select * from ExamenesReales WHERE idExamenRealGrupo=" + realExamGroup.getId() + " ORDER BY examenReal", null);
        if(cursor.moveToFirst()) {
            do
                realExamList.add(cursorToExam(cursor));
            while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return realExamList;
    }

    /**
     * Any nonzero estado counts, whatever activo holds; a NULL estado is left out because the
     * comparison is not true for NULL.
     */
    public List getActive() {
        List realExamList = new ArrayList();
        SQLiteDatabase db = examTable.openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM ExamenesReales where estado<>0", null);
        if(cursor.moveToFirst()) {
            do
                realExamList.add(cursorToExam(cursor));
            while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return realExamList;
    }
    
    /**
     * Counts by loading every row and reading the cursor's size rather than running COUNT.
     */
    public int count() {
        SQLiteDatabase db = examTable.openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM ExamenesReales", null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }
    
    /**
     * Same counting approach limited to one estado value, e.g. countByEstado(0) counts exams in
     * the state resetEstado sets.
     */
    public int countByEstado(int estado) {
        SQLiteDatabase db = examTable.openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM ExamenesReales WHERE estado=" + estado, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }
    
    /**
     * Sets estado to 0 on every exam, after which getActive returns an empty list.
     */
    public void resetEstado() {
        SQLiteDatabase db = examTable.openDatabase();
        db.execSQL("UPDATE ExamenesReales set estado=0 ");
        db.close();
    }

    /**
     * Same reset limited to exams whose idExamenRealGrupo equals the group's getId().
     */
    public void resetEstadoByGroup(RealExamGroup realExamGroup) {
        SQLiteDatabase db = examTable.openDatabase();
        db.execSQL("UPDATE ExamenesReales SET estado=0 WHERE idExamenRealGrupo=" + realExamGroup.getId());
        db.close();
    }
}
