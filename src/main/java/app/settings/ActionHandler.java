package app.settings;

/**
 * A player that AdController hands back to once the closing ad is over or none was shown.
 */
public interface ActionHandler {

    /**
     * Opens the results when there are any, then closes the player.
     */
    void onAdFinished();
}
