/*
 * Keeps text preferences by key in the Configuracion table. get opens the database, reads the
 * valor of the first row whose clave matches, and closes both the cursor and the database before
 * returning. getEntry, putString and save only pass their arguments on to get or put.
 */
package app.quiz.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.quiz.PreferenceValue;
import app.settings.DataStore;

/**
 * Preferences as text values by key, in the Configuracion table.
 */
public class PreferenceStore extends BaseDatabase implements DataStore {

    public PreferenceStore(Context context) {
        super(context, "Configuracion");
    }

    /**
     * Never null: the value is null when the key has none.
     */
    public PreferenceValue get(String key) {
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery("SELECT valor FROM Configuracion WHERE clave=?", new String[] {key});
        PreferenceValue value = new PreferenceValue(cursor.moveToFirst() ? cursor.getString(0) : null);
        cursor.close();
        db.close();
        return value;
    }

    public PreferenceValue getEntry(String key) {
        return get(key);
    }

    public void put(String key, String value) {
        // OR REPLACE overwrites a row that conflicts with the new one instead of making the insert
        // fail; putIfAbsent uses OR IGNORE to keep the stored value.
        execute("INSERT OR REPLACE INTO Configuracion(clave, valor) VALUES(?, ?)", key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void save(String key, String value) {
        put(key, value);
    }

    public void putIfAbsent(String key, String value) {
        execute("INSERT OR IGNORE INTO Configuracion(clave, valor) VALUES(?, ?)", key, value);
    }
}
