package app.quiz.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.quiz.Question;
import app.settings.SettingsPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The questions (Preguntas) with their options from Respuestas. A test or a real exam loads all of
 * its questions; an exam over topics or over failed questions loads a random choice of
 * SettingsPreferences.getQuestionCount(). Questions and their options come in stored order when
 * SettingsPreferences.isOrderedQuestions(), shuffled otherwise.
 */
public class QuestionTable extends BaseDatabase {

    public QuestionTable(Context context) {
        super(context, "Preguntas");
    }

    /**
     * A plain test, by idRelacion.
     */
    public List getByTest(int testId) {
        return load("idRelacion=?", false, String.valueOf(testId));
    }

    public List getByTemaTest(int temaTestId) {
        return load("idTemaTest=?", false, String.valueOf(temaTestId));
    }

    public List getByRealExam(int realExamId) {
        return load("idExamen=?", false, String.valueOf(realExamId));
    }

    /**
     * topicIds lists topic ids, such as "3, 5, 7"; null takes every topic.
     */
    public List getByTopics(String topicIds) {
        List<String> args = new ArrayList<>();
        return load(topicIds == null ? "1=1" : "idTema IN " + inList(topicIds, args), true, args.toArray(new String[0]));
    }

    /**
     * questionIds lists question ids, such as the failed ones "12,7".
     */
    public List getByIds(String questionIds) {
        List<String> args = new ArrayList<>();
        return load("idPregunta IN " + inList(questionIds, args), true, args.toArray(new String[0]));
    }

    private List load(String where, boolean limited, String... args) {
        SettingsPreferences preferences = new SettingsPreferences(context);
        boolean ordered = preferences.isOrderedQuestions();
        List<String> values = new ArrayList<>(Arrays.asList(args));
        // A negative limit is no limit.
        values.add(String.valueOf(limited ? preferences.getQuestionCount() : -1));
        List questions = new ArrayList();
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM (SELECT * FROM Preguntas WHERE " + where + " ORDER BY RANDOM() LIMIT ?) ORDER BY " + (ordered ? "idPregunta" : "RANDOM()"), values.toArray(new String[0]));
        while (cursor.moveToNext()) {
            Question question = new Question();
            question.setId(cursor.getInt(cursor.getColumnIndexOrThrow("idPregunta")));
            question.setText(cursor.getString(cursor.getColumnIndexOrThrow("pregunta")));
            question.setCategory(cursor.getInt(cursor.getColumnIndexOrThrow("idTema")));
            question.setPoints(cursor.getInt(cursor.getColumnIndexOrThrow("idExamen")));
            question.setReference(cursor.getString(cursor.getColumnIndexOrThrow("detalle")));
            loadOptions(db, question);
            question.shuffleOptions(!ordered);
            questions.add(question);
        }
        cursor.close();
        db.close();
        return questions;
    }

    /**
     * Up to four options; a missing one stays "" so that shuffleOptions leaves it out. The hint is
     * the text of the correct option.
     */
    private void loadOptions(SQLiteDatabase db, Question question) {
        String[] options = {"", "", "", ""};
        Cursor cursor = db.rawQuery("SELECT respuesta, correcta FROM Respuestas WHERE idPregunta=? ORDER BY idRespuesta LIMIT 4", new String[] {String.valueOf(question.getId())});
        for (int i = 0; cursor.moveToNext(); i++) {
            options[i] = cursor.getString(0);
            if (cursor.getInt(1) == 1) question.setHint(options[i]);
        }
        cursor.close();
        question.setAlt1(options[0]);
        question.setAlt2(options[1]);
        question.setAlt3(options[2]);
        question.setAlt4(options[3]);
    }
}
