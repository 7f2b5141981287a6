package app.exam.ui;

import java.util.ArrayList;

import app.quiz.Exam;
import app.quiz.Grade;
import app.quiz.Lesson;
import app.quiz.RealExam;
import app.quiz.Test;
import app.quiz.Topic;

public interface TestView {

    Test getTest();

    Topic getConfig();

    Exam getResult();

    Lesson getStatus();

    Grade getLevel();

    ArrayList getAnswers();

    /**
     * The boxed return type allows null, and unboxing a null result throws NullPointerException.
     */
    Integer getScore();

    Integer getCount();

    RealExam getOptions();

    String getTitle();

    void reset();

}
