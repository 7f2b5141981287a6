// Stand-in for the consent SDK's consent form (outside code): with no network there is no form to
// show, so it is dismissed at once.
package app.ads;

import android.app.Activity;

public final class ConsentForm {

    public void show(Activity activity, DismissListener listener) {
        listener.onDismissed(null);
    }

    public interface DismissListener {
        void onDismissed(AdError error);
    }
}
