package app.quiz.db;

import android.content.Context;

/**
 * The options of the questions, one row each; correcta is 1 for the right one.
 */
public class AnswerTable extends BaseDatabase {

    public AnswerTable(Context context) {
        super(context, "Respuestas");
    }
}
