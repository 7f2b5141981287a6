package database;

import app.sqlite.SqlStatement;

public abstract class InsertStatement extends SharedStatement {

    /**
     * Creates a new insert statement.
     *
     * @param database The database to insert into.
     */
    public InsertStatement(RoomDatabase database) {
        super(database);
    }

    /**
     * Bind the entries in the entity to the statement.
     *
     * @param statement The SQLite statement to bind the parameters on.
     * @param entity The entity that is to be inserted.
     */
    protected abstract void bind(SqlStatement statement, Object entity);


    public final void insert(Object entity) {
        // Each acquire is paired with the release in the finally block.
        SqlStatement statement = acquire();

        try {
            // Release runs even when bind or executeInsert throws, so the statement is always
            // handed back.
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            release(statement);
        }

    }
}
