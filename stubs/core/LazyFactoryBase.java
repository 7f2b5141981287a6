// Stand-in for the Kotlin runtime's base of the lazy factory (outside code): no members are used.
package core;

public abstract class LazyFactoryBase {
}
