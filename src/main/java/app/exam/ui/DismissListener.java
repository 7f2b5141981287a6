package app.exam.ui;

/**
 * Told when a VerseDialog closes, so the question screen moves on.
 */
public interface DismissListener {

    void refreshQuestion();
}
