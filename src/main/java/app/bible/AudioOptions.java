package app.bible;

import java.io.Serializable;

/**
 * These are serialised inside AppSettings. Music and vibration start enabled and sound effects
 * start off.
 */
public class AudioOptions implements Serializable {
    private boolean soundEffects = false;
    private boolean vibrateEnabled = true;
    private boolean musicEnabled = true;

    public AudioOptions() {
    }

    public boolean isMusicEnabled() {
        return this.musicEnabled;
    }

    public boolean isSoundEffects() {
        return soundEffects;
    }

    public void setSoundEffects(boolean soundEffects) {
        this.soundEffects = soundEffects;
    }

    /**
     * Back to the defaults the options start with.
     */
    public void reset() {
        soundEffects = false;
        vibrateEnabled = true;
        musicEnabled = true;
    }
}
