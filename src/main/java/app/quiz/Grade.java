/*
 * Holds a score summary of correct and wrong counts with a label, and builds the localized line
 * shown for it from string resources.
 */
package app.quiz;

import android.content.Context;

import res.R;

import java.io.Serializable;

public class Grade implements Serializable {

    private int correct;

    private int wrong;

    private String label;

    private int level = 0;

    private int total;

    private String note = "";

    private String hint;

    public int getCorrect() {
        return correct;
    }

    public int getWrong() {
        return wrong;
    }

    public String getLabel() {
        return label;
    }

    public int getLevel() {
        return level;
    }

    public int getTotal() {
        return total;
    }

    public String getNote() {
        return note;
    }

    public String getHint() {
        return hint;
    }

    public String describe(Context context) {
        // Singular words are used only for a count of exactly 1, so 0 takes the plural form: 1
        // correct and 3 wrong reads "1 <correct_one> <separator> 3 <wrong_many>".
        return new StringBuffer().append(getCorrect()).append((getCorrect() == 1) ? " " + context.getString(R.string.correct_one) : (" " + context.getString(R.string.correct_many))).append(" ").append(context.getString(R.string.separator)).append(" ").append(getWrong()).append((getWrong() == 1) ? (" " + context.getString(R.string.wrong_one)) : (" " + context.getString(R.string.wrong_many))).toString();
    }

    public String describeWithLabel(Context context) {
        return describe(context) + "  (" + getLabel() + ")";
    }

    public boolean meetsThreshold(int total, int percent) {
        // Uses the argument total, not the field. The needed count is rounded down, so total 7 at
        // 50 percent needs 3 correct (3.5 truncated) and total 30 needs 15.
        return (this.correct >= (int)(total * (percent / 100D)));
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public void setWrong(int wrong) {
        this.wrong = wrong;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
