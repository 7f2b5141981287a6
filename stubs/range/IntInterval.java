// Stand-in for the Kotlin runtime's closed int range (outside code).
package range;

public final class IntInterval {
    private final int first;
    private final int last;

    public IntInterval(int first, int last) {
        this.first = first;
        this.last = last;
    }

    public boolean contains(int value) {
        return first <= value && value <= last;
    }
}
