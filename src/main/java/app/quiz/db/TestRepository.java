/*
 * Lists the plain tests by numero, each with idTema set to -1 and its question count taken from
 * Preguntas, and sets or clears their estado by idRelacion.
 */
package app.quiz.db;

import android.content.Context;

import app.bible.AppSettings;
import app.quiz.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain tests in their order, with their states (0 new, 1 started, 2 done).
 */
public class TestRepository extends TestTable {

    public TestRepository(Context context, AppSettings settings) {
        super(context, settings);
    }

    public List getTests() {
        return loadTests("SELECT idRelacion AS id, -1 AS idTema, numero, estado, (SELECT COUNT(*) FROM Preguntas p WHERE p.idRelacion=t.idRelacion) AS numeroPreguntas FROM Test t ORDER BY numero");
    }

    public List loadStates() {
        return getTests();
    }

    /**
     * The tests at positions first to last, 1-based and inclusive.
     */
    public List getTestsBetween(int first, int last) {
        // For first 3 and last 5 the sublist covers indices 2 to 4. It is copied, so the result
        // stands apart from the full list, and bounds out of range throw
        // IndexOutOfBoundsException.
        return new ArrayList(getTests().subList(first - 1, last));
    }

    public int findByState(int state) {
        return count("SELECT COUNT(*) FROM Test WHERE estado=?", String.valueOf(state));
    }

    public void updateState(Test test, int state) {
        execute("UPDATE Test SET estado=? WHERE idRelacion=?", state, test.getId());
    }

    public void resetStates() {
        execute("UPDATE Test SET estado=0");
    }
}
