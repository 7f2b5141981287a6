/*
 * Binds BaseDatabase to a table named at runtime and keeps that name for building SQL; tableName
 * and getTableName return it alike.
 */
package app.quiz.db;

import android.content.Context;

public class TableDatabase extends BaseDatabase {
    private String tableName;

    public TableDatabase(Context context, String nombreBD, String nombreTabla) {
        super(context, nombreTabla, nombreBD);
        this.tableName = nombreTabla;
    }

    public String getTableName() {
        return tableName;
    }

    public String tableName() {
        return getTableName();
    }
}
