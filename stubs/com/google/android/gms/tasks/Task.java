// Stand-in for Google Play services' Task (outside code): a task that is already complete.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract TResult getResult();
}
