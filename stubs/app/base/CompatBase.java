// Stand-in for a library-internal compatibility base (outside code): no members are used.
package app.base;

public class CompatBase {
}
