// Stand-in for Google Mobile Ads' full-screen content callback (outside code, obfuscated name): each
// event does nothing unless a subclass overrides it.
package z1;

public class k_2 {
    /** The ad was clicked. */
    public void a() {
    }

    /** The ad was dismissed. */
    public void b() {
    }

    /** The ad could not be shown. */
    public void c(a_2 error) {
    }

    /** The ad recorded an impression. */
    public void d() {
    }

    /** The ad was shown. */
    public void e() {
    }
}
