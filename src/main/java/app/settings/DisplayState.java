package app.settings;

/**
 * Interface for screen display state.
 */
public interface DisplayState {

    /**
     * Same signatures as Loadable.getRequestCode and BaseActivity.getHeight, so one class can
     * satisfy both.
     */
    int getRequestCode();

    int getHeight();

    void setPortrait(boolean isLandscape);
}
