// Stand-in for the Kotlin runtime's no-argument function type (outside code).
package function;

public interface Producer {
    Object produce();
}
