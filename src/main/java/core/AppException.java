/*
 * Unchecked exception that carries only a message and no cause.
 */
package core;

public final class AppException extends RuntimeException {
    public AppException(String message) {
        super(message);
    }
}
