// Stand-in for Guava's base of its object helpers (outside code): no members are used.
package app.util;

public abstract class ObjectHelperBase {
}
