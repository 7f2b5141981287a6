/*
 * Supplies the TaskSource for a context, always an AppSetIdSource.
 */
package app.tasks;

import android.content.Context;

public abstract class TaskClientFactory {
    public static TaskSource create(Context appContext) {
        return new AppSetIdSource(appContext);
    }
}
