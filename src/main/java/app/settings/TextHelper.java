package app.settings;

import android.content.Context;

import app.quiz.Exam;
import app.quiz.Grade;
import app.res.DrawableRes;
import app.res.StringRes;

/**
 * The texts of both players' dialogs: the intro before a run, and the result with its pass or fail
 * icon after it. Lines are joined with "<br>", as the dialogs read HTML.
 */
public class TextHelper {

    private Context context;

    public TextHelper(Context context) {
        this.context = context;
    }

    /**
     * For example "Preguntas: 10<br>Tiempo: 30 minutos<br>Para aprobar: 8 aciertos". withLimits
     * adds the time (timed runs only) and the pass line; withGrade adds the statistics' result.
     */
    public String getIntroMessage(int questionCount, Exam exam, Grade statistics, boolean withLimits, boolean withGrade) {
        String message = context.getString(StringRes.intro_questions, questionCount);
        if (withLimits) {
            if (exam.isTimed()) message += "<br>" + context.getString(StringRes.intro_time, new SettingsPreferences(context).getTimeSetting());
            message += "<br>" + context.getString(StringRes.intro_pass, exam.getLeftLimit());
        }
        if (withGrade && statistics != null) message += "<br>" + statistics.describe(context);
        return message;
    }

    /**
     * For example "7 aciertos y 3 fallos", with the pass line when graded (the players pass false
     * for a run that is neither a test, a real exam nor an exam over topics).
     */
    public String getResultMessage(Exam exam, boolean graded) {
        Grade grade = new Grade();
        grade.setCorrect(exam.getCorrectCount());
        grade.setWrong(exam.getWrongCount());
        String message = grade.describe(context);
        if (graded) message += "<br>" + context.getString(StringRes.intro_pass, exam.getLeftLimit());
        return message;
    }

    public int getIconId(Exam exam) {
        return exam.isPassed() ? DrawableRes.icon_passed : DrawableRes.icon_failed;
    }
}
