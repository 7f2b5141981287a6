/*
 * Gives read access to the quiz objects that a test view works with, such as the Test, its
 * questions and its Grade, plus a load call.
 */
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

    Topic getTopic();

    Exam getExam();

    Lesson getLesson();

    Grade getStatistics();

    ArrayList getQuestions();

    Integer getSection();

    Integer getTestMode();

    RealExam getRealExam();

    String getTitle();

    void load();

}
