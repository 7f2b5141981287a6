/*
 * Declares the database operations this package works through: plain and argument-bound execution,
 * queries with optional cancellation, compiled statements, transactions and open-state checks,
 * with closing inherited from Closeable.
 */
package app.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SqlDatabase extends Closeable {
  void execSqlWithArgs(String sql, Object[] bindArgs);

  List getAttachedDbs();

  void endTransaction();

  Cursor query(SqlQuery query);

  void setTransactionSuccessful();

  SqlStatement compileStatement(String sql);

  Cursor queryRaw(String query);

  void beginTransaction();

  Cursor queryWithSignal(SqlQuery query, CancellationSignal cancellationSignal);

  void execSql(String sql);

  boolean inTransaction();

  boolean isOpen();

  String getPath();
}
