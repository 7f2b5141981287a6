package app.model;

import java.io.Serializable;

/**
 * A page of plain tests: positions start to end (1-based, inclusive) of the test list, and the
 * page's status (0 none done, 1 some, 2 all).
 */
public class BlockSummary implements Serializable {

    private int number;

    private int start;

    private int end;

    private int status;

    public void setNumber(int number) {
        this.number = number;
    }

    public int getStart() {
        return start;
    }

    public int getFirstIndex() {
        return getStart();
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public int getLastIndex() {
        return getEnd();
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getTotal() {
        return end - start + 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * For example "21 - 40"; it follows a changed end.
     */
    public String getLabel() {
        return start + " - " + end;
    }

    public String getTitle() {
        return getLabel();
    }

    public String getDescription() {
        return "<b>" + getLabel() + "</b>";
    }
}
