// Stand-in for Room's database holder (outside code): compiles statements on a real SQLite database.
package database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.sqlite.SqlStatement;

public class RoomDatabase {
    private final SQLiteDatabase database;

    public RoomDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Unlike Room, which refuses to compile on the main thread unless main-thread queries are
     * allowed, this stub compiles on any thread.
     */
    public SqlStatement compileStatement(String sql) {
        final SQLiteStatement statement = database.compileStatement(sql);
        return new SqlStatement() {
            @Override
            public long executeInsert() {
                return statement.executeInsert();
            }

            @Override
            public void bindLong(int index, long value) {
                statement.bindLong(index, value);
            }

            @Override
            public void bindBlob(int index, byte[] value) {
                statement.bindBlob(index, value);
            }

            @Override
            public void bindString(int index, String value) {
                statement.bindString(index, value);
            }

            @Override
            public void bindNull(int index) {
                statement.bindNull(index);
            }

            @Override
            public void bindDouble(int index, double value) {
                statement.bindDouble(index, value);
            }

            @Override
            public void close() {
                statement.close();
            }
        };
    }
}
