// Stand-in for Google Mobile Ads' rewarded ad (outside code, obfuscated name): with no network, a load
// succeeds at once and a shown ad runs to its end.
package k2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class a_2 {
    private FullScreenContentCallback contentCallback = new FullScreenContentCallback();

    private a_2() {
    }

    public static void b(Context context, String adUnitId, AdRequest request, b_2 loadCallback) {
        loadCallback.b(new a_2());
    }

    public void c(FullScreenContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    /** Shows the ad: shown, then dismissed. */
    public void e(Activity activity) {
        contentCallback.onAdShowedFullScreenContent();
        contentCallback.onAdDismissedFullScreenContent();
    }
}
