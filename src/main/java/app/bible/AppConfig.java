package app.bible;

/**
 * Fixed values of the app's behaviour.
 */
public abstract class AppConfig {

    /**
     * ReviewPrompter asks for a review only once more than this many tests or exams are done.
     */
    public static int MIN_REVIEW_COUNT = 3;

    /**
     * Where ChapterLinks finds the source texts online.
     */
    public static String SOURCE_URL = "https://temario.example/";
}
