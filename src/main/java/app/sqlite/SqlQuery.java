package app.sqlite;

/**
 * SQL text with the arguments that bindTo puts on a statement.
 */
public interface SqlQuery {
  String getSql();

  void bindTo(SqlStatementBinder statement);
}
