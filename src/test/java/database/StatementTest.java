/*
 * Runs under Robolectric against an in-memory SQLite database to check that bound values reach
 * real columns. A pooled statement records typed bindings, then replays them onto a statement
 * compiled from the same SQL. An insert helper runs two inserts through its statement. The
 * pick-first balancer provider's name, priority and availability are also fixed here.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.balancer.PickFirstProvider;
import app.sqlite.SimpleSqlQuery;
import app.sqlite.SqlStatement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatementTest {

    @Test
    public void bindAllWidensAndPooledStatementReplaysOntoSqlite() {
        // A null path gives an in-memory database that lasts only for this test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The columns have no declared types, so SQLite keeps each value's own storage class, and
        // typeof shows how it was bound.
        db.execSQL("CREATE TABLE t (a, b, c, d, e, f)");
        PooledStatement recorded = PooledStatement.acquire("INSERT INTO t VALUES (?, ?, ?, ?, ?, ?)", 6);
        // The expected row shows the widening: 2.5f is read back as 2.5, 7 is stored as an
        // integer, true is stored as 1, and the byte array becomes a blob.
        SimpleSqlQuery.bindAll(recorded, new Object[] {null, 2.5f, 7, "t", true, new byte[] {1}});
        SqlStatement insert = new RoomDatabase(db).compileStatement(recorded.getSql());
        recorded.bindTo(insert);
        insert.executeInsert();
        // hex(f) turns the one-byte blob into the text "01" for comparison.
        try (Cursor c = db.rawQuery("SELECT typeof(a), b, typeof(c), c, d, e, hex(f) FROM t", null)) {
            c.moveToNext();
            assertEquals("null", c.getString(0));
            assertEquals(2.5, c.getDouble(1), 0);
            assertEquals("integer", c.getString(2));
            assertEquals(7, c.getInt(3));
            assertEquals("t", c.getString(4));
            assertEquals(1, c.getInt(5));
            assertEquals("01", c.getString(6));
        }
        // A Character matches no bind type, so it is rejected.
        assertThrows(IllegalArgumentException.class,
                () -> SimpleSqlQuery.bindAll(recorded, new Object[] {'c'}));

        // After recycle, the next acquire, even with other SQL, hands back the same object. The
        // acquire after that gets a different object.
        recorded.recycle();
        assertSame(recorded, PooledStatement.acquire("SELECT 1", 4));
        assertNotSame(recorded, PooledStatement.acquire("SELECT 1", 4));
    }

    @Test
    public void insertStatementInsertsThroughASharedStatement() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE note (id INTEGER PRIMARY KEY, title TEXT)");
        // The anonymous subclass supplies the SQL and binds each entity, cast to String, to
        // parameter 1.
        InsertStatement insert = new InsertStatement(new RoomDatabase(db)) {
            @Override
            protected String createQuery() {
                return "INSERT INTO note (title) VALUES (?)";
            }

            @Override
            protected void bind(SqlStatement statement, Object entity) {
                statement.bindString(1, (String) entity);
            }
        };
        insert.insert("first");
        insert.insert("second");
        // Reading by ascending id shows both rows, in the order they were inserted.
        try (Cursor c = db.rawQuery("SELECT title FROM note ORDER BY id", null)) {
            c.moveToNext();
            assertEquals("first", c.getString(0));
            c.moveToNext();
            assertEquals("second", c.getString(0));
        }
        PickFirstProvider provider = new PickFirstProvider();
        assertEquals("pick_first 5 true", provider.getPolicyName() + " " + provider.getPriority() + " " + provider.isAvailable());
    }
}
