/*
 * Loads topics from Temas, ordered by idTema, and sets or clears their estado. Each public query
 * builds a WHERE suffix with its bound values and hands both to loadTopics. loadTopics maps every
 * row to a Topic and attaches that topic's tests from TemaTestRepository.getTests. The map getters
 * index the full topic list by topic id.
 */
package app.quiz.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.bible.AppSettings;
import app.quiz.Topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The topics of Temas with their tests. A topic's estado is 0 new, 1 started and 2 done; its type
 * (tipo) is the topic status that picks its player, -1 for the standard one.
 */
public class TopicStore extends TemaTable {

    public TopicStore(Context context, AppSettings settings) {
        super(context, settings);
    }

    private List loadTopics(String where, List<String> args) {
        List topics = new ArrayList();
        // The repository's constructor ignores its settings argument, so null is passed.
        TemaTestRepository tests = new TemaTestRepository(context, null);
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Temas" + where + " ORDER BY idTema", args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            Topic topic = new Topic();
            topic.setId(cursor.getInt(cursor.getColumnIndexOrThrow("idTema")));
            topic.setName(cursor.getString(cursor.getColumnIndexOrThrow("nombre")));
            topic.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("descripcion")));
            topic.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("tipo")));
            // Each topic costs one more query for its tests, and that query runs while this cursor
            // is still open.
            topic.setItems(tests.getTests(topic));
            topics.add(topic);
        }
        cursor.close();
        db.close();
        return topics;
    }

    public List getTopics() {
        return loadTopics("", new ArrayList<String>());
    }

    public List getAllTopics() {
        return getTopics();
    }

    public List getTopicsBySection(Integer section) {
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(section));
        return loadTopics(" WHERE idSeccion=?", args);
    }

    /**
     * states is an SQL list such as "(0,1)".
     */
    public List getFilteredTopics(String states) {
        List<String> args = new ArrayList<>();
        return loadTopics(" WHERE estado IN " + inList(states, args), args);
    }

    public List getFilteredTopicsBySection(Integer section, String states) {
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(section));
        // The values in args follow the order of the placeholders, so the section id goes in
        // before inList handles the states.
        return loadTopics(" WHERE idSeccion=? AND estado IN " + inList(states, args), args);
    }

    /**
     * An empty Topic, not null, when no topic has this id.
     */
    public Topic getTopic(int topicId) {
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(topicId));
        List topics = loadTopics(" WHERE idTema=?", args);
        return topics.isEmpty() ? new Topic() : (Topic) topics.get(0);
    }

    public Map getTopicMap() {
        Map topics = new HashMap();
        for (Object topic : getTopics()) {
            // Keys are boxed Integer ids, so lookups need an Integer; if an id repeats, the topic
            // added last is kept.
            topics.put(((Topic) topic).getId(), topic);
        }
        return topics;
    }

    public Map loadTopicNames() {
        return getTopicMap();
    }

    public void resetAll() {
        // Only the topics' estado is cleared; the states in TemaTest are left as they are, and
        // TemaTestRepository has its own resets for them.
        execute("UPDATE Temas SET estado=0");
    }

    /**
     * Matches topics by idSeccion, the same column that getTopicsBySection filters on.
     */
    public void resetSection(Integer section) {
        execute("UPDATE Temas SET estado=0 WHERE idSeccion=?", section);
    }

    public void updateState(Topic topic, int state) {
        execute("UPDATE Temas SET estado=? WHERE idTema=?", state, topic.getId());
    }

    public void updateTopic(Topic topic, int state) {
        updateState(topic, state);
    }
}
