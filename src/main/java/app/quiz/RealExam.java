/*
 * Holds one exam row: id, name, question count, state and active flag, in a serializable bean.
 * getEstado, getState and getStatus all read the single estado field, and setEstado and setState
 * both write it, so callers may use any of these names.
 */
package app.quiz;

import java.io.Serializable;

/**
 * A row of ExamenesReales. estado is 0 new, 1 started and 2 done.
 */
public class RealExam implements Serializable {

    /**
     * Stays null until setId runs, because the field is a boxed Integer while the setter takes an
     * int.
     */
    private Integer id;

    private String name;

    private int questionCount;

    private int estado;

    private boolean active;

    public Integer getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return getName();
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getEstado() {
        return estado;
    }

    public int getState() {
        return getEstado();
    }

    public int getStatus() {
        return getEstado();
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public void setState(int state) {
        setEstado(state);
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
