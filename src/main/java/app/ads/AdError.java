package app.ads;

/**
 * Error with a code and a message.
 */
public class AdError {

    private final int code;
    private final String message;

    /**
     * Both fields are final, so an AdError never changes after construction.
     */
    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
