package app.tasks;

import android.content.Context;

import i3.r_2;

public abstract class TaskClientFactory {
    /**
     * Builds a new TaskSource on every call, tied to the given context.
     */
    public static TaskSource create(Context appContext) {
        return new r_2(appContext);
    }
}
