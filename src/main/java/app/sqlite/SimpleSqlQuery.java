/*
 * Holds an SQL string with optional positional arguments and binds them onto a statement when
 * asked. bindAll walks the array and binds each value at its position through bindArgument, which
 * picks the binder method by the value's runtime type.
 */
package app.sqlite;

public final class SimpleSqlQuery implements SqlQuery {
  private final String sql;

  private final Object[] bindArgs;

  public SimpleSqlQuery(String query) {
    // With no arguments, bindTo binds nothing.
    this(query, null);
  }

  public SimpleSqlQuery(String query, Object[] bindArgs) {
    this.sql = query;
    this.bindArgs = bindArgs;
  }

  public static void bindAll(SqlStatementBinder program, Object[] bindArgs) {
    if (bindArgs == null) {
      return;
    }
    for (int index = 0, size = bindArgs.length; index < size; index++) {
      // Statement parameters count from 1, so array element 0 binds to the first placeholder.
      final int position = index + 1;
      final Object bindArg = bindArgs[index];
      bindArgument(program, position, bindArg);
    }
  }

    private static void bindArgument(SqlStatementBinder program, int position, Object bindArg) {
    if (bindArg == null) {
      program.bindNull(position);
    } else if (bindArg instanceof byte[]) {
      program.bindBlob(position, (byte[]) bindArg);
    } else if (bindArg instanceof Float) {
      // Float is widened to double, Integer, Short and Byte to long, and Boolean is stored as 1 or
      // 0.
      program.bindDouble(position, (Float) bindArg);
    } else if (bindArg instanceof Double) {
      program.bindDouble(position, (Double) bindArg);
    } else if (bindArg instanceof Long) {
        program.bindLong(position, (Long) bindArg);
    } else if (bindArg instanceof Integer) {
        program.bindLong(position, (Integer) bindArg);
    } else if (bindArg instanceof Short) {
        program.bindLong(position, (Short) bindArg);
    } else if (bindArg instanceof Byte) {
        program.bindLong(position, (Byte) bindArg);
    } else if (bindArg instanceof String) {
      program.bindString(position, (String) bindArg);
    } else if (bindArg instanceof Boolean) {
      program.bindLong(position, (Boolean) bindArg ? 1 : 0);
    } else {
      // Any other type, such as Character, throws IllegalArgumentException naming the value and
      // its position.
      throw new IllegalArgumentException("Cannot bind " + bindArg + " at index " + position
              + " Supported types: null, byte[], float, double, long, int, short, byte,"
              + " string");
    }
  }

  @Override
  public String getSql() {
    return sql;
  }

  @Override
  public void bindTo(SqlStatementBinder statement) {
    bindAll(statement, bindArgs);
  }
}
