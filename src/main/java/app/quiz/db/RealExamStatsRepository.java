/*
 * Records one row for each finished attempt at a real exam and reads attempts back as Grade
 * objects. Every read goes through grades, which appends a WHERE and ORDER suffix to the table
 * query, binds the exam id and maps the columns; first then turns an empty result into a new
 * Grade. delete matches on the level that grades filled from the row id, so it expects a Grade
 * read by this class.
 */
package app.quiz.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.quiz.Exam;
import app.quiz.Grade;
import app.quiz.RealExam;
import app.quiz.RealExamGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Results of the real exams (ExamenesReales_Estadisticas), kept like the tests' results: a Grade
 * has the row id as level and idExamen as total.
 */
public class RealExamStatsRepository extends BaseDatabase {

    public RealExamStatsRepository(Context context) {
        super(context, "ExamenesReales_Estadisticas");
    }

    private List grades(String where, Object examId) {
        List grades = new ArrayList();
        SQLiteDatabase db = openDatabase();
        // The suffix is appended as is, so it must start with a space; a null exam id binds no
        // arguments, which fits a suffix without a placeholder, such as the empty one
        // countQuestions passes.
        Cursor cursor = db.rawQuery("SELECT * FROM ExamenesReales_Estadisticas" + where, examId == null ? null : new String[] {String.valueOf(examId)});
        while (cursor.moveToNext()) {
            Grade grade = new Grade();
            grade.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
            grade.setTotal(cursor.getInt(cursor.getColumnIndexOrThrow("idExamen")));
            grade.setCorrect(cursor.getInt(cursor.getColumnIndexOrThrow("aciertos")));
            grade.setWrong(cursor.getInt(cursor.getColumnIndexOrThrow("fallos")));
            grade.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("fecha")));
            grade.setHint(cursor.getString(cursor.getColumnIndexOrThrow("preguntasFalladas")));
            grades.add(grade);
        }
        cursor.close();
        db.close();
        return grades;
    }

    private Grade first(List grades) {
        return grades.isEmpty() ? new Grade() : (Grade) grades.get(0);
    }

    /**
     * Nothing is stored without an exam or without a single answer.
     */
    public void saveResult(RealExam realExam, Exam exam) {
        if (exam != null && (exam.getCorrectCount() != 0 || exam.getWrongCount() != 0)) {
            // fecha is stored as day/month/year text, which does not sort in time order, so the
            // getters order attempts by id instead.
            execute("INSERT INTO ExamenesReales_Estadisticas(idExamen, aciertos, fallos, fecha, preguntasFalladas) VALUES(?, ?, ?, ?, ?)", realExam.getId(), exam.getCorrectCount(), exam.getWrongCount(), new SimpleDateFormat("dd/MM/yyyy").format(new Date()), exam.getFailedQuestions());
        }
    }

    /**
     * Newest first.
     */
    public List getStatistics(Integer realExamId) {
        return grades(" WHERE idExamen=? ORDER BY id DESC", realExamId);
    }

    /**
     * The last attempt, or a Grade of level 0 when there is none.
     */
    public Grade getHintGrade(Integer realExamId) {
        return first(grades(" WHERE idExamen=? ORDER BY id DESC LIMIT 1", realExamId));
    }

    /**
     * The best attempt: most aciertos, then fewest fallos.
     */
    public Grade getNoteGrade(Integer realExamId) {
        // When several attempts tie on both counts, SQLite may return any one of them.
        return first(grades(" WHERE idExamen=? ORDER BY aciertos DESC, fallos ASC LIMIT 1", realExamId));
    }

    public void delete(Grade grade) {
        execute("DELETE FROM ExamenesReales_Estadisticas WHERE id=?", grade.getLevel());
    }

    public void resetAll() {
        execute("DELETE FROM ExamenesReales_Estadisticas");
    }

    /**
     * The group id is RealExamGroup.getId().
     */
    public void resetByGroup(RealExamGroup group) {
        // Clears the results of every real exam whose ExamenesReales row belongs to the group.
        execute("DELETE FROM ExamenesReales_Estadisticas WHERE idExamen IN (SELECT idExamen FROM ExamenesReales WHERE idExamenRealGrupo=?)", group.getId());
    }

    public boolean hasQuestions() {
        return !isEmpty();
    }

    /**
     * The distinct failed question ids of all attempts.
     */
    public int countQuestions() {
        Set ids = new HashSet();
        for (Object grade : grades("", null)) {
            // Hints "12,7" and "7, 3," give the ids 12, 7 and 3: each part is trimmed, blank parts
            // are skipped and the set drops the repeated 7, so the count is 3.
            for (String id : ((Grade) grade).getHint().split(",")) {
                if (!id.trim().isEmpty()) ids.add(id.trim());
            }
        }
        return ids.size();
    }
}
