/*
 * Stores and queries topic-test results: each result is a Grade row in the stats table, tied to a
 * topic test by idTemaTest, while tests link to topics by idTema and topics to sections by
 * idSeccion in the other two tables. Table names default to Temas, TemaTest and
 * TemaTest_Estadisticas but can be passed in, and most SQL reads them through tableName(). Every
 * method opens its own handle and closes it before returning. The failed-question methods split
 * the comma-separated preguntasFalladas text into a set of distinct ids.
 */
package app.quiz.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.bible.AppSettings;
import app.quiz.Exam;
import app.quiz.Grade;
import app.quiz.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TemaRepository {
    
    private TemaTable temaTable;
    private TemaTestTable temaTestTable;
    private TemaStatsTable temaStatsTable;
    
    public TemaRepository(Context context, String tableTemas, String tableTemasTest, String tableTemasStats, AppSettings appSettings) {
        temaTable = new TemaTable(context, tableTemas, appSettings);
        temaTestTable = new TemaTestTable(context, tableTemasTest);
        temaStatsTable = new TemaStatsTable(context, tableTemasStats);
    }
    
    /**
     * Uses the standard table names for topics, topic tests and their stats.
     */
    public TemaRepository(Context context, AppSettings appSettings) {
        this(context, "Temas", "TemaTest", "TemaTest_Estadisticas", appSettings);
    }
    
    /**
     * Grade's fields carry the stats columns: level holds the row id, total holds idTemaTest,
     * label the date text and hint the failed-question list; deleteStats relies on level being the
     * row id.
     */
    private Grade cursorToStats(Cursor cursor) {
        Grade stats = new Grade();
        stats.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        stats.setTotal(cursor.getInt(cursor.getColumnIndexOrThrow("idTemaTest")));
        stats.setCorrect(cursor.getInt(cursor.getColumnIndexOrThrow("aciertos")));
        stats.setWrong(cursor.getInt(cursor.getColumnIndexOrThrow("fallos")));
        stats.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("fecha")));
        // The preguntasFalladas column may be absent; fall back to an empty list
        stats.setHint(cursor.getColumnIndex("preguntasFalladas") != -1 ? cursor.getString(cursor.getColumnIndexOrThrow("preguntasFalladas")) : "");
        return stats;
    }
    
    /**
     * Each element must be a Grade or the cast throws; rows are inserted one call at a time.
     */
    public void insertAll(List estadisticas) {
        for(int i = 0; i < estadisticas.size(); i++)
            temaStatsTable.insert((Grade)estadisticas.get(i));
    }
    
    /**
     * Deletes the single row whose id equals the Grade's level, as filled in by cursorToStats.
     */
    public void deleteStats(Grade stats) {
        SQLiteDatabase db = temaStatsTable.getReadableDatabase();
        db.execSQL("DELETE FROM " + temaStatsTable.tableName() + " where id=" + stats.getLevel());
        db.close();
    }
    
    /**
     * Finds the topic's tests through idTema in the test table and deletes only their results; the
     * tests themselves stay.
     */
    public void deleteByTema(int temaId) {
        SQLiteDatabase db = temaStatsTable.getReadableDatabase();
        db.execSQL("DELETE FROM " + temaStatsTable.tableName() + " where idTemaTest in (select idTemaTest from " + temaTestTable.tableName() + " where idTema=" + temaId + ")");
        db.close();
    }
    
    public void deleteAll() {
        SQLiteDatabase db = temaStatsTable.getReadableDatabase();
        db.execSQL("DELETE FROM " + temaStatsTable.tableName());
        db.close();
    }
    
    /**
     * Goes two levels down: from the section to its topics, from those topics to their tests, then
     * deletes those tests' results; a section with no topics deletes nothing.
     */
    public void deleteBySeccion(int seccionId) {
        SQLiteDatabase db = temaStatsTable.openDatabase();
        db.execSQL("DELETE FROM " + temaStatsTable.tableName() + " where " + temaStatsTable.tableName() + ".idTemaTest in (select idTemaTest from " + temaTestTable.tableName() + " where idTema in (select idTema from " + temaTable.tableName() + " where idSeccion=" + seccionId + "))");
        db.close();   
    }
    
    public boolean isEmpty() {
        return temaStatsTable.isEmpty();
    }

    public List getAll()  {
        List tableInfoList = new ArrayList();
        SQLiteDatabase db = temaStatsTable.openDatabase();
        // Rows come in ascending row id order.
        Cursor cursor = db.rawQuery("select * from " + temaStatsTable.tableName() + " ORDER BY id", null);
        if(cursor.moveToFirst()) {
            do
                tableInfoList.add(cursorToStats(cursor));
            while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return tableInfoList;
    }
    
    public List getByTemaTest(int temaTestId) {
        List tableInfoList = new ArrayList();
        SQLiteDatabase db = temaStatsTable.openDatabase();
        // Descending id puts the row with the highest id first.
        Cursor cursor = db.rawQuery("select * from " + temaStatsTable.tableName() + " WHERE idTemaTest=" + temaTestId + " ORDER BY id DESC", null);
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
     * Best means most correct answers, ties broken by fewest wrong: between 8 right/2 wrong and 8
     * right/1 wrong, the second wins. With no result for the test, a new empty Grade is returned,
     * not null.
     */
    public Grade getBestByTemaTest(int temaTestId) {
        Grade stats = new Grade();
        SQLiteDatabase db = temaStatsTable.openDatabase();
        Cursor cursor = db.rawQuery("select * from " + temaStatsTable.tableName() + " WHERE idTemaTest=" + temaTestId + " ORDER BY aciertos DESC, fallos ASC LIMIT 1", null);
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
     * Counts distinct question ids across all attempts: rows "3,5" and "5, 7" give the set {3, 5,
     * 7} after trimming, so the result is 3.
     */
    public int countFailedQuestions() {
        SQLiteDatabase db = temaStatsTable.openDatabase();
        // This query names TemaTest_Estadisticas directly, not through tableName(), so it reads
        // that table whatever names were passed to the constructor.
        Cursor cursor = db.rawQuery("SELECT preguntasFalladas FROM TemaTest_Estadisticas", null);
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
    
    /**
     * Same distinct count, limited to attempts on tests whose idTema matches, through a subquery
     * on the TemaTest table named directly.
     */
    public int countFailedQuestionsByTema(int temaId) {
        SQLiteDatabase db = temaStatsTable.openDatabase();
        Cursor cursor = db.rawQuery("SELECT preguntasFalladas FROM TemaTest_Estadisticas where idTemaTest in (select idTemaTest from TemaTest where idTema=" + temaId + ")", null);
        Set failedQuestionIds = new HashSet();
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
        // An attempt without failed questions stores "", which is no id.
        failedQuestionIds.remove("");
        return failedQuestionIds.size();
    }
    
    /**
     * Empty lists are dropped in SQL here instead of removing "" afterwards; ids come back as
     * trimmed strings, not numbers.
     */
    public Set getFailedQuestionIds() {
        Set failedQuestionIds = new HashSet();
        SQLiteDatabase db = temaStatsTable.openDatabase();
        Cursor cursor = db.rawQuery("select * from TemaTest_Estadisticas WHERE preguntasFalladas<>''  ORDER BY id", null);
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
    public Grade getLastByTemaTest(int temaTestId) {
        Grade stats = new Grade();
        SQLiteDatabase db = temaStatsTable.openDatabase();
        Cursor cursor = db.rawQuery("select * from " + temaStatsTable.tableName() + " WHERE idTemaTest=" + temaTestId + " ORDER BY id DESC LIMIT 1", null);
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
     * A null exam stores nothing. total takes the test id, matching how cursorToStats reads
     * idTemaTest back into total, hint takes the failed questions and label today's date as
     * dd/MM/yyyy.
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
                temaStatsTable.insert(stats);   
        }
    }

    /**
     * Same as getByTemaTest, so results come highest id first.
     */
    public List getStatistics(int temaTestId) {
        return getByTemaTest(temaTestId);
    }

    public void delete(Grade stats) {
        deleteStats(stats);
    }

    /**
     * Unboxes the Integer, so a null id throws NullPointerException.
     */
    public void deleteBySection(Integer seccionId) {
        deleteBySeccion(seccionId);
    }
}
