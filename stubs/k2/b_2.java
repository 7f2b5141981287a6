// Stand-in for Google Mobile Ads' rewarded ad load callback (outside code, obfuscated name).
package k2;

import com.google.android.gms.ads.LoadAdError;

public abstract class b_2 {
    /** The load failed. */
    public abstract void a(LoadAdError error);

    /** The load succeeded; the argument is the loaded k2.a_2. */
    public abstract void b(Object ad);
}
