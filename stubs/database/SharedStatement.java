// Stand-in for Room's shared statement (outside code): one compiled statement is reused while it is
// free; a caller that finds it in use gets a fresh one.
package database;

import java.util.concurrent.atomic.AtomicBoolean;

import app.sqlite.SqlStatement;

public abstract class SharedStatement {
    private final RoomDatabase database;
    private final AtomicBoolean inUse = new AtomicBoolean(false);
    private volatile SqlStatement shared;

    protected SharedStatement(RoomDatabase database) {
        this.database = database;
    }

    protected abstract String createQuery();

    public SqlStatement acquire() {
        if (inUse.compareAndSet(false, true)) {
            if (shared == null) {
                shared = database.compileStatement(createQuery());
            }
            return shared;
        }
        return database.compileStatement(createQuery());
    }

    public void release(SqlStatement statement) {
        if (statement == shared) {
            inUse.set(false);
        }
    }
}
