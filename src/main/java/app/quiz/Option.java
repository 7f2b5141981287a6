/*
 * Serializable pair of a number and a text; the no-argument form gives -1 and an empty text.
 */
package app.quiz;

import java.io.Serializable;

public class Option implements Serializable
{
    private String text;

    private Integer number;

    public Option()
    {
        this.text = "";
        this.number = -1;
    }

    public Option(int number, String text)
    {
        this.number = number;
        this.text = text;
    }

    public int getNumber()
    {
        // Unboxes the Integer, which both constructors set.
        return this.number;
    }

    public String getText()
    {
        return this.text;
    }
}
