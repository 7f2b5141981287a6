// Stand-in for an AndroidX internal helper (outside code, obfuscated name): accepts anything, null
// included, and does nothing.
package androidx.activity.result;

public final class d_2 {
    private d_2() {
    }

    public static void a(Object value) {
    }
}
