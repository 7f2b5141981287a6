// Stand-in for a library-internal handle type (outside code): only named as a return type.
package app.core;

public interface CoreHandle {
}
