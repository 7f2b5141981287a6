// Stand-in for Google Mobile Ads' interstitial ad load callback (outside code, obfuscated name).
package s2;

import com.google.android.gms.ads.LoadAdError;

public abstract class b_2 {
    /** The load failed. */
    public abstract void a(LoadAdError error);

    /** The load succeeded; the argument is the loaded s2.a_2. */
    public abstract void b(Object ad);
}
