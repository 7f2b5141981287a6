package app.bible;

import java.io.Serializable;

/**
 * These are serialised inside AppSettings. Music and vibration start enabled and a result starts
 * without its pass mark.
 */
public class AudioOptions implements Serializable {
    private boolean graded = false;
    private boolean vibrateEnabled = true;
    private boolean musicEnabled = true;

    public AudioOptions() {
    }

    public boolean isMusicEnabled() {
        return this.musicEnabled;
    }

    public boolean isGraded() {
        return graded;
    }

    public void setGraded(boolean graded) {
        this.graded = graded;
    }

    /**
     * Back to the defaults the options start with.
     */
    public void reset() {
        graded = false;
        vibrateEnabled = true;
        musicEnabled = true;
    }
}
