package app.quiz;

/**
 * One test: a TemaTest row (id idTemaTest, topicId idTema) or a plain test of the Test table (id
 * idRelacion, topicId -1). States: 0 new, 1 started, 2 done, 21 passed and 22 failed.
 */
public class Test extends Lesson {

    private int id;

    private int number;

    private int state;

    private int topicId;

    private int questionCount;

    public Test(int id, int number, int state, int topicId, int questionCount) {
        this.id = id;
        this.number = number;
        this.state = state;
        this.topicId = topicId;
        this.questionCount = questionCount;
    }

    public int getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return getState();
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public Integer getSize() {
        return getQuestionCount();
    }

    /**
     * The topic is the book whose chapters the chapter links open.
     */
    public int getBookId() {
        return topicId;
    }

    public int getSourceId() {
        return getBookId();
    }

    /**
     * The chapter a question without its own chapter links to: test n covers chapter n.
     */
    public int getDefaultChapter() {
        return number;
    }

    /**
     * For example "Test" and number 3 give "Test 3".
     */
    public String getTitle(String label) {
        return label + " " + number;
    }
}
