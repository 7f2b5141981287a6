// Stand-in for Google Play services' app-set id client (outside code): the task completes at once with
// this app's own id (kept in its preferences) and the app scope, 1.
package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class AppSetIdSource implements TaskSource {
    private final Context context;

    public AppSetIdSource(Context context) {
        this.context = context;
    }

    @Override
    public Task getTask() {
        SharedPreferences prefs = context.getSharedPreferences("app_set_id", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return Tasks.forResult(new VersionedLabel(id, 1));
    }
}
