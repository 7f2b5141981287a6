// Stand-in for Google Mobile Ads' rewarded ad load callback (outside code, obfuscated name).
package k2;

import z1.l_2;

public abstract class b_2 {
    /** The load failed. */
    public abstract void a(l_2 error);

    /** The load succeeded; the argument is the loaded k2.a_2. */
    public abstract void b(Object ad);
}
