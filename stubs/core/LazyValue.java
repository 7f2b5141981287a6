// Stand-in for the Kotlin runtime's lazy value type (outside code).
package core;

public interface LazyValue {
    Object getValue();

    boolean isInitialized();
}
