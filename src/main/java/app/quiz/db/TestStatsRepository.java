/*
 * Stores and queries test results in Test_Estadisticas, where each Grade row is tied to a test by
 * idRelacion. Reads map rows back to Grade in cursorToStats, writes go through
 * TestStatsTable.insert, and every method opens a handle and closes it before returning. The
 * failed-question methods split the comma-separated preguntasFalladas text into a set of distinct
 * ids.
 */
package app.quiz.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.quiz.Exam;
import app.quiz.Grade;
import app.quiz.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TestStatsRepository {
    
    private TestStatsTable statsTable;
    
    public TestStatsRepository(Context context) {
        statsTable = new TestStatsTable(context);
    }
    
    /**
     * level holds the row id, total holds idRelacion, label the date text and hint the
     * failed-question list; delete relies on level being the row id.
     */
    private Grade cursorToStats(Cursor cursor) {
        Grade stats = new Grade();
        stats.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        stats.setTotal(cursor.getInt(cursor.getColumnIndexOrThrow("idRelacion")));
        stats.setCorrect(cursor.getInt(cursor.getColumnIndexOrThrow("aciertos")));
        stats.setWrong(cursor.getInt(cursor.getColumnIndexOrThrow("fallos")));
        stats.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("fecha")));
        // The preguntasFalladas column may be absent; fall back to an empty list
        stats.setHint(cursor.getColumnIndex("preguntasFalladas") != -1 ? cursor.getString(cursor.getColumnIndexOrThrow("preguntasFalladas")) : "");
        return stats;
    }
    
    /**
     * Each element must be a Grade or the cast throws; every row gets its own insert call and
     * database handle.
     */
    public void insertAll(List estadisticas) {
        for(int i = 0; i < estadisticas.size(); i++)
            statsTable.insert((Grade)estadisticas.get(i));
    }
    
    /**
     * Removes the one row whose id equals the Grade's level.
     */
    public void delete(Grade stats) {
        SQLiteDatabase db = statsTable.getReadableDatabase();
        db.execSQL("DELETE FROM Test_Estadisticas where id=" + stats.getLevel());
        db.close();
    }
    
    /**
     * Clears every result for every test.
     */
    public void deleteAll() {
        SQLiteDatabase db = statsTable.getReadableDatabase();
        db.execSQL("DELETE FROM Test_Estadisticas");
        db.close();
    }
    
    public boolean isEmpty() {
        return statsTable.isEmpty();
    }
    
    public List getAll()  {
        List tableInfoList = new ArrayList();
        SQLiteDatabase db = statsTable.openDatabase();
        // Rows come in ascending row id order.
        Cursor cursor = db.rawQuery("select * from Test_Estadisticas ORDER BY id", null);
        if(cursor.moveToFirst()) {
            do
                tableInfoList.add(cursorToStats(cursor));
            while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return tableInfoList;
    }
    
    public List getByRelacion(int relacionId) {
        List tableInfoList = new ArrayList();
        SQLiteDatabase db = statsTable.openDatabase();
        // Unlike getLastByRelacion, the list runs from lowest to highest row id.
        Cursor cursor = db.rawQuery("select * from Test_Estadisticas WHERE idRelacion=" + relacionId + " ORDER BY id", null);
        if(cursor.moveToFirst()) {
            do
                tableInfoList.add(cursorToStats(cursor));
            while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return tableInfoList;
    }
    
    /**
     * Best means most correct answers, ties broken by fewest wrong: between 6 right/4 wrong and 6
     * right/2 wrong, the second wins. With no result, a new empty Grade is returned, not null.
     */
    public Grade getBestByRelacion(int relacionId) {
        Grade stats = new Grade();
        SQLiteDatabase db = statsTable.openDatabase();
        Cursor cursor = db.rawQuery("select * from Test_Estadisticas WHERE idRelacion=" + relacionId + " ORDER BY aciertos DESC, fallos ASC LIMIT 1", null);
        if(cursor.moveToFirst()) {
            do
                stats = cursorToStats(cursor);
            while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return stats;
    }
    
    /**
     * Counts distinct question ids across all rows: "1,2" and "2, 9" give {1, 2, 9} after
     * trimming, so 3.
     */
    public int countFailedQuestions() {
        SQLiteDatabase db = statsTable.openDatabase();
        Cursor cursor = db.rawQuery("SELECT preguntasFalladas FROM Test_Estadisticas", null);
        Set failedQuestionIds = new HashSet();
        if(cursor.moveToFirst()) {
            do {
                // preguntasFalladas holds comma-separated question ids
                String preguntasFalladas = cursor.getString(cursor.getColumnIndexOrThrow("preguntasFalladas"));
                String idsArray[] = preguntasFalladas.split(",");
                for(int i = 0; i < idsArray.length; i++)
                    failedQuestionIds.add(idsArray[i].trim());
            } while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // An attempt without failed questions stores "", which is no id.
        failedQuestionIds.remove("");
        return failedQuestionIds.size();
    }
    
    public Set getFailedQuestionIds() {
        Set failedQuestionIds = new HashSet();
        SQLiteDatabase db = statsTable.openDatabase();
        // Empty lists are dropped in SQL here instead of removing "" afterwards; ids come back as
        // trimmed strings.
        Cursor cursor = db.rawQuery("select * from Test_Estadisticas WHERE preguntasFalladas<>'' ORDER BY id", null);
        if(cursor.moveToFirst()) {
            do {
                String preguntasFalladas = cursor.getString(cursor.getColumnIndexOrThrow("preguntasFalladas"));
                String idsArray[] = preguntasFalladas.split(",");
                for(int i = 0; i < idsArray.length; i++)
                    failedQuestionIds.add(idsArray[i].trim());
            } while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return failedQuestionIds;
    }
    
    /**
     * The row with the highest id for the test, or a new empty Grade when there is none.
     */
    public Grade getLastByRelacion(int relacionId) {
        Grade stats = new Grade();
        SQLiteDatabase db = statsTable.openDatabase();
        Cursor cursor = db.rawQuery("select * from Test_Estadisticas WHERE idRelacion=" + relacionId + " ORDER BY id DESC LIMIT 1", null);
        if(cursor.moveToFirst()) {
            do
                stats = cursorToStats(cursor);
            while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return stats;
    }
	
    /**
     * A null exam stores nothing. total takes the test id, which TestStatsTable writes into
     * idRelacion, hint the failed questions and label today's date as dd/MM/yyyy.
     */
    public void saveResult(Test test, Exam exam) {        
        if(exam != null) {  
            Grade stats = new Grade();
            stats.setTotal(test.getId());
            stats.setCorrect(exam.getCorrectCount());
            stats.setWrong(exam.getWrongCount());
            stats.setHint(exam.getFailedQuestions());
            stats.setLabel((new SimpleDateFormat("dd/MM/yyyy")).format(new Date()).toString());   
            // Only store results where at least one question was answered
            if(stats.getCorrect() != 0 || stats.getWrong() != 0)
                statsTable.insert(stats);   
        }
    }

    /**
     * Same as getByRelacion, so results come in ascending id order.
     */
    public List getStatistics(int relacionId) {
        return getByRelacion(relacionId);
    }
}
