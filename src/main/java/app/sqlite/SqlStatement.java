package app.sqlite;

/**
 * A compiled statement, bound through SqlStatementBinder.
 */
public interface SqlStatement extends SqlStatementBinder {
  /**
   * Returns the row id of the inserted row, or -1 when nothing was inserted.
   */
  long executeInsert();
}
