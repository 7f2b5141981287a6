/*
 * Holds one answered question: its position, texts, option list, the answers stored through
 * setCorrectAnswer and setSelectedAnswer, and a numeric result code, all Serializable. The two
 * answers are stored raw and turned into display text only when read, through displayValue. Option
 * texts go through the same mapping once, when setChoices stores them. A block of alias setters
 * writes into the same fields under other names, so several names share one field. hasImageChoice
 * and withoutChoices both read the current choices array.
 */
package app.quiz;

import java.io.Serializable;

public class Answer implements Serializable
{
    private int position;

    private String extra;

    private String altDetail;

    private String textValue;

    private String imageName;

    private String[] choices;

    private int score;

    private String note;

    private String hint;

    private String altText;

    public Answer()
    {
        // Four empty choice slots exist until setChoices replaces the array. textValue and
        // imageName stay null, which their getters show as an empty string.
        this.score = 0;
        this.note = "";
        this.hint = "";
        this.altDetail = "";
        this.altText = "";
        this.choices = new String[4];
    }

    // Maps the correct/incorrect image names to display text; null becomes "".
    private String displayValue( String value)
    {
        // Any other non-null value is returned unchanged, so an image name that is neither of the
        // two passes through as is.
        if (value != null)
        {
            if (value.equals("respuesta_correcta.png")) {
                value = "S\u00ed";
            } else if (value.equals("respuesta_incorrecta.png")) {
                value = "No";
            }
        }
        else {
            value = "";
        }
        return value;
    }

    public boolean hasImageChoice()
    {
        boolean containsToken = false;
        String[] choiceList = getChoices();
        // The loop visits every slot. The result is true when at least one non-null choice
        // contains "imagen_", and false for four null slots.
        for (int idx = 0; idx < choiceList.length; idx++)
        {
            String choiceValue = choiceList[idx];
            if ((choiceValue != null) && (choiceValue.contains("imagen_"))) {
                containsToken = true;
            }
        }
        return containsToken;
    }

    public String getAltText()
    {
        return this.altText;
    }

    public String getNote()
    {
        return this.note;
    }

    public String getHint()
    {
        return this.hint;
    }

    public int getScore()
    {
        return this.score;
    }

    public String[] withoutChoices(String excludeOne, String excludeTwo)
    {
        String[] choiceList = getChoices();
        // The result has as many slots as choices, as no choice may match either argument.
        String[] filteredList = new String[choiceList.length];
        int nextSlot = 0;
        for (int idx = 0; idx < choiceList.length; idx++)
        {
            String choiceValue = choiceList[idx];
            // Matches are packed to the front, with nulls after them: choices {"A","B","C",null}
            // without "A" and "C" give {"B",null,null,null}.
            if ((choiceValue != null) && (!choiceValue.equals(excludeOne)) && (!choiceList[idx].equals(excludeTwo)))
            {
                filteredList[nextSlot] = choiceList[idx];
                nextSlot++;
            }
        }
        return filteredList;
    }

    public String getTextValue()
    {
        return displayValue(this.textValue);
    }

    public String getImageName()
    {
        return displayValue(this.imageName);
    }

    public String[] getChoices()
    {
        return this.choices;
    }

    public String getExtra()
    {
        return this.extra;
    }

    public String getAltDetail()
    {
        return this.altDetail;
    }

    public int getPosition()
    {
        return this.position;
    }

    public void setAltText(String message)
    {
        this.altText = message;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public void setHint(String hint)
    {
        this.hint = hint;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public void setTextValue(String textValue)
    {
        this.textValue = textValue;
    }

    public void setImageName(String imageName)
    {
        this.imageName = imageName;
    }

    public void setChoices(String[] choices)
    {
        // The caller's array is stored, not copied, and its entries are rewritten in place, so the
        // caller sees the mapped texts too. A null array throws at choices.length.
        this.choices = choices;
        for (int idx = 0; idx < choices.length; idx++) {
            if (choices[idx] != null) {
                choices[idx] = displayValue(choices[idx]);
            }
        }
    }

    public void setExtra(String extra)
    {
        this.extra = extra;
    }

    public void setAltDetail(String altDetail)
    {
        this.altDetail = altDetail;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    // Both players fill the same fields: the names that the full-exam player uses lead to the
    // setters that the question player calls in the same place.
    public void setNumber(int number) { setPosition(number); }
    public void setText(String text) { setAltText(text); }
    public void setOptions(String[] options) { setChoices(options); }
    /**
     * The correct answer lands in textValue and the chosen one in imageName, so getTextValue and
     * getImageName return them through displayValue.
     */
    public void setCorrectAnswer(String answer) { setTextValue(answer); }
    public void setSelectedAnswer(String answer) { setImageName(answer); }
    public void setDetail(String detail) { setAltDetail(detail); }
    public void setDetails(String detail) { setDetail(detail); }
    public String getDetail() { return getAltDetail(); }
    /**
     * setStatement and setImage both write extra, and setStatementImage and setExplanationImage
     * both write note, so the later call of each pair wins.
     */
    public void setStatement(String images) { setExtra(images); }
    public void setImage(String images) { setStatement(images); }
    public void setExplanation(String explanation) { setHint(explanation); }
    public void setStatementImage(String image) { setNote(image); }
    public void setExplanationImage(String image) { setStatementImage(image); }

    // The one result code, 0 correct, 1 wrong, 2 blank: the players write it, the results screen
    // reads it.
    public void setResult(int result) { setScore(result); }
    /**
     * Until setResult is called, this returns the 0 set by the constructor.
     */
    public int getResult() { return getScore(); }
}
