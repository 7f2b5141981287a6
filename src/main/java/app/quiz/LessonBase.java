package app.quiz;

import java.io.Serializable;

/**
 * What a player is handed as its lesson: it travels through intents, and its size is the number of
 * questions it holds (null when unknown).
 */
public abstract class LessonBase implements Serializable {

    public abstract Integer getSize();
}
