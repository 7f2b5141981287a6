package app.bible;

import android.app.Activity;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one looping sound taken from SoundConfig. Every method checks for the -1 id because no
 * player exists then.
 */
public class SoundPlayer {
    final int maxVolume = 100;
    protected Activity activity;
    public MediaPlayer player;
    protected AppSettings settings;

    public SoundPlayer(Activity activity, AppSettings appSettings, QuestionAudio appPreferences) {
        this.activity = activity;
        this.settings = appSettings;

        if (appSettings.getSoundConfig().getSoundResId() != -1) {
            player = MediaPlayer.create(activity, appSettings.getSoundConfig().getSoundResId());
            setVolumeLevel(appSettings.getSoundConfig().getVolume());
            player.setLooping(true);
            // The sound starts on its own only when the preferences enable sound; otherwise only
            // play() starts it. MediaPlayer.create returns the player already prepared.
            if (appPreferences.isSoundEnabled()) {
                player.start();
            }
        }
    }

    public void pause() {
        if (settings.getSoundConfig().getSoundResId() != -1 && player.isPlaying()) {
            player.pause();
        }
    }

    public void setVolumeLevel(int volume) {
        // The volume is divided by 500, so 40 gives 0.08 and 100 gives 0.2 on both channels.
        float level = volume / 500.0f;
        player.setVolume(level, level);
    }

    public void play() {
        if (settings.getSoundConfig().getSoundResId() != -1 && !player.isPlaying()) {
            player.start();
        }
    }

    public void stop() {
        if (settings.getSoundConfig().getSoundResId() != -1 && player.isPlaying()) {
            player.stop();
            // A stopped player must be prepared again before play() can start it.
            try {
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
