// Stand-in for the Kotlin runtime's constructor marker (outside code): a type only ever passed as null.
package support;

public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
