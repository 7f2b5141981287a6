// Stand-in for the Kotlin runtime's "not yet initialised" marker (outside code): compared by identity.
package core;

final class UninitializedValue {
    static final UninitializedValue INSTANCE = new UninitializedValue();

    private UninitializedValue() {
    }
}
