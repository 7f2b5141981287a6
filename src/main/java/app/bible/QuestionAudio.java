package app.bible;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.quiz.Question;

/**
 * The players' sound: whether it is on, and the questions' spoken clips, raw resources named
 * "audio_..." in a question's explanation, loaded into one SoundPool and played from it.
 */
public class QuestionAudio {

    private Context context;
    private boolean soundEnabled;
    private SoundPool soundPool;
    private Map<String, Integer> loaded = new HashMap<>();
    private int soundId;

    public QuestionAudio(Context context) {
        this.context = context;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public boolean isAudioEnabled() {
        return isSoundEnabled();
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    /**
     * True when no question of the list has a clip.
     */
    public boolean isEmpty(List questions) {
        for (Object question : questions) {
            if (((Question) question).getExplanation().contains("audio_")) return false;
        }
        return true;
    }

    public boolean shouldLoadAudio(List questions) {
        return soundEnabled && !isEmpty(questions);
    }

    /**
     * Loads the clip and returns its sample id (0 when there is no such clip); the listener hears
     * when it is ready.
     */
    public int loadSound(String name, SoundPool.OnLoadCompleteListener listener) {
        pool().setOnLoadCompleteListener(listener);
        return load(name);
    }

    public void loadAudio(String name) {
        load(name);
    }

    public void preload(String name) {
        loadAudio(name);
    }

    public int getSoundId() {
        return soundId;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    /**
     * Plays a loaded clip while the sound is on.
     */
    public void playAudio(String name) {
        Integer sample = loaded.get(name);
        if (soundEnabled && sample != null && sample > 0) soundPool.play(sample, 1, 1, 1, 0, 1);
    }

    public void releaseAudio() {
        if (soundPool != null) soundPool.release();
        soundPool = null;
        loaded.clear();
    }

    private SoundPool pool() {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
        }
        return soundPool;
    }

    private int load(String name) {
        if (!loaded.containsKey(name)) {
            int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
            loaded.put(name, resId > 0 ? pool().load(context, resId, 1) : 0);
        }
        return loaded.get(name);
    }
}
