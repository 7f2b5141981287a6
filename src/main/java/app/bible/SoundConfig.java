/*
 * Sound resource id and volume; id -1 means none, so SoundPlayer creates no player, and volume 40
 * plays at 0.08.
 */
package app.bible;

import java.io.Serializable;

public class SoundConfig implements Serializable {
    private int soundResId = -1;
    private int volume = 40;

    public SoundConfig() {
    }

    public int getSoundResId() {
        return soundResId;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
