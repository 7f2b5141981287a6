// Stand-in for a library-internal base class (outside code): no members are used.
package app.core;

public abstract class CoreBase {
}
