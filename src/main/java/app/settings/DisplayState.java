package app.settings;

/**
 * Interface for screen display state.
 */
public interface DisplayState {

    /**
     * Same signatures as Loadable.getScreenHeight and BaseActivity.getScreenWidth, so one class can
     * satisfy both.
     */
    int getScreenHeight();

    int getScreenWidth();

    void setAnswersEnabled(boolean enabled);
}
