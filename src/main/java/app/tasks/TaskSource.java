/*
 * Abstracts any source that hands out a Play services Task.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

public interface TaskSource {
  Task getTask();
}
