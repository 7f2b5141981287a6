package app.quiz;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The state of one run through a list of questions, shared by both players: the answers by
 * question id, the scored positions (1-based), the failed question ids, the limits and the
 * results. Positions start at 0, before the first question.
 */
public class Exam implements Serializable {

    private int questionCount;

    private int leftLimit;

    private int rightLimit;

    private boolean timed;

    private boolean started = true;

    private boolean finished;

    private int elapsed;

    private int currentPosition;

    private Map<Integer, String> answers = new HashMap<>();

    private Set<Integer> correctPositions = new HashSet<>();

    private Set<Integer> failedPositions = new HashSet<>();

    private List<Integer> failedQuestionIds = new ArrayList<>();

    private double score;

    private List results = new ArrayList();

    /**
     * The left limit is the number of correct answers that passes, truncated as in
     * Grade.meetsThreshold; the right limit is the number of wrong answers that makes passing
     * impossible. For example 10 questions at 80 % give 8 and 3.
     */
    public Exam(int questionCount, int passPercentage, boolean timed) {
        this.questionCount = questionCount;
        this.leftLimit = (int) (questionCount * (passPercentage / 100D));
        this.rightLimit = questionCount - leftLimit + 1;
        this.timed = timed;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getTotalCount() {
        return getQuestionCount();
    }

    /**
     * A skipped question ("") does not count as answered here.
     */
    public int getAnsweredCount() {
        int count = 0;
        for (String answer : answers.values()) {
            if (answer != null && !answer.equals("")) count++;
        }
        return count;
    }

    /**
     * Stores the answer when overwrite is set or when the question has none yet, so without
     * overwrite the first answer stays. A null answer clears the question.
     */
    public void setAnswer(Integer questionId, String answer, boolean overwrite) {
        if (overwrite || answers.get(questionId) == null) answers.put(questionId, answer);
    }

    public void recordAnswer(Integer questionId, String answer, boolean overwrite) {
        setAnswer(questionId, answer, overwrite);
    }

    /**
     * The text "null" when the question was never answered, "" when it was skipped.
     */
    public String getSelectedAnswer(Integer questionId) {
        return "" + answers.get(questionId);
    }

    public String getAnswerFor(Integer questionId) {
        return getSelectedAnswer(questionId);
    }

    public boolean isSelected(int questionId, String option) {
        return option.equals(answers.get(questionId));
    }

    public boolean isAnswered(Integer questionId) {
        return answers.get(questionId) != null;
    }

    public void recordCorrect(int position) {
        correctPositions.add(position);
    }

    public void addCorrect(int position) {
        recordCorrect(position);
    }

    public void recordWrong(int position) {
        failedPositions.add(position);
    }

    public void addFailed(int position) {
        recordWrong(position);
    }

    /**
     * True once the position was scored, correct or wrong.
     */
    public boolean isScored(int position) {
        return correctPositions.contains(position) || failedPositions.contains(position);
    }

    public boolean isFailed(int position) {
        return failedPositions.contains(position);
    }

    public void addPending(Integer questionId) {
        if (!failedQuestionIds.contains(questionId)) failedQuestionIds.add(questionId);
    }

    public void addFailedQuestion(Integer questionId) {
        addPending(questionId);
    }

    /**
     * The failed question ids in the order they failed, for example "12,7".
     */
    public String getFailedQuestions() {
        StringBuilder ids = new StringBuilder();
        for (Integer id : failedQuestionIds) {
            if (ids.length() > 0) ids.append(",");
            ids.append(id);
        }
        return ids.toString();
    }

    public int getCorrectCount() {
        return correctPositions.size();
    }

    public int getLeftValue() {
        return getCorrectCount();
    }

    public int getWrongCount() {
        return failedPositions.size();
    }

    public int getRightValue() {
        return getWrongCount();
    }

    public int getLeftLimit() {
        return leftLimit;
    }

    public int getRightLimit() {
        return rightLimit;
    }

    public boolean isPassed() {
        return getCorrectCount() >= leftLimit;
    }

    /**
     * The correct answers still needed to pass, 0 once passed.
     */
    public int getCorrectStillNeeded() {
        return Math.max(0, leftLimit - getCorrectCount());
    }

    public boolean isComplete() {
        return getCorrectCount() + getWrongCount() == questionCount;
    }

    public boolean isTimed() {
        return timed;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void moveNext() {
        currentPosition++;
    }

    public void movePrevious() {
        if (currentPosition > 0) currentPosition--;
    }

    public boolean isLastPage() {
        return currentPosition >= questionCount;
    }

    /**
     * Moving past the last question ends the run.
     */
    public boolean isStarted() {
        return started && currentPosition <= questionCount;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getElapsed() {
        return elapsed;
    }

    public void setElapsed(int elapsed) {
        this.elapsed = elapsed;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * The Answer list of a finished run.
     */
    public void setResults(List results) {
        this.results = results;
    }

    public void setAnswers(List results) {
        setResults(results);
    }

    public List getAnswers() {
        return results;
    }

    public List getItems() {
        return getAnswers();
    }
}
