package app.bible;

/**
 * Pauses of the question screens, in milliseconds.
 */
public abstract class TimingConstants {

    /**
     * The pause after an answer before the next question slides in.
     */
    public static long DELAY_MS = 1000;
}
