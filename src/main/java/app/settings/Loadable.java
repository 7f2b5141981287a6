package app.settings;

/**
 * Interface for components that can show a loading progress indicator.
 */
public interface Loadable {

    /**
     * BaseActivity implements this by dismissing the dialog that showProgress opened.
     */
    void hideProgress();

    void showProgress();

    int getScreenHeight();
}
