package app.quiz.db;

import android.content.Context;

import app.bible.AppSettings;
import app.quiz.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * The tests of each topic (TemaTest) and their states: 0 new, 1 started, 2 done, and 21 passed or
 * 22 failed where the player records passing. A test is finished in any state but 0 and 1.
 */
public class TemaTestRepository extends TemaTestTable {

    private static final String TESTS = "SELECT idTemaTest AS id, idTema, numero, estado, (SELECT COUNT(*) FROM Preguntas p WHERE p.idTemaTest=t.idTemaTest) AS numeroPreguntas FROM TemaTest t WHERE idTema=?";

    public TemaTestRepository(Context context, AppSettings settings) {
        super(context);
    }

    public List getTests(Topic topic) {
        return loadTests(TESTS + " ORDER BY numero", String.valueOf(topic.getId()));
    }

    /**
     * states is an SQL list such as "(21,22,0)".
     */
    public List getTestsByStates(Topic topic, String states) {
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(topic.getId()));
        return loadTests(TESTS + " AND estado IN " + inList(states, args) + " ORDER BY numero", args.toArray(new String[0]));
    }

    public int countByState(int state) {
        return count("SELECT COUNT(*) FROM TemaTest WHERE estado=?", String.valueOf(state));
    }

    public boolean hasAnswers() {
        return count("SELECT COUNT(*) FROM TemaTest WHERE estado<>0") > 0;
    }

    /**
     * 0 when no test of the topic is finished, 2 when all are, 1 otherwise.
     */
    public int getProgress(Topic topic) {
        String topicId = String.valueOf(topic.getId());
        int finished = count("SELECT COUNT(*) FROM TemaTest WHERE idTema=? AND estado NOT IN (0,1)", topicId);
        int total = count("SELECT COUNT(*) FROM TemaTest WHERE idTema=?", topicId);
        return finished == 0 ? 0 : (finished < total ? 1 : 2);
    }

    public boolean isTopicSolved(Topic topic) {
        return getProgress(topic) == 2;
    }

    public void updateState(int testId, int state) {
        execute("UPDATE TemaTest SET estado=? WHERE idTemaTest=?", state, testId);
    }

    public void resetByTopic(int topicId) {
        execute("UPDATE TemaTest SET estado=0 WHERE idTema=?", topicId);
    }

    public void deleteBySection(Integer section) {
        execute("UPDATE TemaTest SET estado=0 WHERE idTema IN (SELECT idTema FROM Temas WHERE idSeccion=?)", section);
    }

    public void deleteAll() {
        execute("UPDATE TemaTest SET estado=0");
    }
}
