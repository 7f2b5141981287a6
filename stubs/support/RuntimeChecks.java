// Stand-in for the Kotlin runtime's null-safe equality check (outside code).
package support;

public final class RuntimeChecks {
    private RuntimeChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
