/*
 * Sets typed values on a statement's positional parameters; SimpleSqlQuery maps each argument onto
 * one of these calls.
 */
package app.sqlite;

import java.io.Closeable;

public interface SqlStatementBinder extends Closeable {
  void bindLong(int index, long value);

  void bindBlob(int index, byte[] value);

  void bindString(int index, String value);

  void bindNull(int index);

  void bindDouble(int index, double value);
}
