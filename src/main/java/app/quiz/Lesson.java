/*
 * Abstract subclass of LessonBase that declares no members of its own.
 */
package app.quiz;

public abstract class Lesson extends LessonBase {
}
