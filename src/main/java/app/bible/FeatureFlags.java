/*
 * Serializable on/off switches kept in AppSettings; notifications, vibration and auto-save start
 * on, debug mode off, and only vibration has a setter.
 */
package app.bible;

import java.io.Serializable;

public class FeatureFlags implements Serializable {
    private boolean notifications = true;
    private boolean vibration = true;
    private boolean autoSave = true;
    private boolean debugMode = false;

    public FeatureFlags() {
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }
}
