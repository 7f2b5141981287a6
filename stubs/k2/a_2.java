// Stand-in for Google Mobile Ads' rewarded ad (outside code, obfuscated name): with no network, a load
// succeeds at once and a shown ad runs to its end.
package k2;

import android.app.Activity;
import android.content.Context;

import z1.f_2;
import z1.k_2;

public final class a_2 {
    private k_2 contentCallback = new k_2();

    private a_2() {
    }

    public static void b(Context context, String adUnitId, f_2 request, b_2 loadCallback) {
        loadCallback.b(new a_2());
    }

    public void c(k_2 contentCallback) {
        this.contentCallback = contentCallback;
    }

    /** Shows the ad: shown, then dismissed. */
    public void e(Activity activity) {
        contentCallback.e();
        contentCallback.b();
    }
}
