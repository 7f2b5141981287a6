/*
 * Holds one quiz question and turns its raw answer texts into an ordered options array. Callers
 * set choice1-4 or alt1-4 first, then call shuffleOptions, which copies one of those sets into
 * options and can shuffle them. Until then options holds four nulls and countOptions gives 0. The
 * option getters, countOptions and getOptionList all read that array. The alias getters at the end
 * expose other stored fields under different names, so for example the chapter lives in timeLimit
 * and the statement images in searchKey.
 */
package app.quiz;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Question implements Serializable
{
    private Integer order;

    private Integer points;

    private Integer id;

    private Integer category;

    private String reference;

    private String source;

    private String topic;

    private String description;

    private String text;

    /**
     * Public as well as settable. shuffleOptions looks only at choice1 to choose between the
     * choice set and the alt set.
     */
    public String choice1;

    public String choice2;

    public String choice3;

    public String choice4;

    public String alt1;

    public String alt2;

    public String alt3;

    public String alt4;

    private String[] options;

    private String hint;

    private String explanation;

    private String searchKey;

    private int sequence;

    private int timeLimit;

    private Integer weight;

    private Integer duration;

    private Integer rank;

    private Integer limit;

    private boolean active;

    public Question()
    {
        // id, text, hint, weight, limit and all choice and alt fields stay null, while the numbers
        // start at -1 and the texts at "".
        this.options = new String[4];
        this.sequence = -1;
        this.timeLimit = -1;
        this.rank = -1;
        this.points = -1;
        this.category = -1;
        this.description = "";
        this.topic = "";
        this.searchKey = "";
        this.explanation = "";
        this.order = -1;
        this.duration = -1;
        this.source = "";
        this.reference = "";
        this.active = false;
    }

    // Fills the options from the choices, or else from the alternatives, and optionally shuffles them.
    public void shuffleOptions(boolean randomize)
    {
        int opCount = 4;
        // When choice1 has a real value, all four choices are copied as they are, even empty ones,
        // and opCount stays 4.
        if (this.choice1 != null && !this.choice1.equals("null") && !this.choice1.equals(""))
        {
            this.options[0] = this.choice1;
            this.options[1] = this.choice2;
            this.options[2] = this.choice3;
            this.options[3] = this.choice4;
        }
        else
        {
            int filled = 0;
            // equals is called on each alt, so all four must be non-null when choice1 is empty.
            // With only alt2 empty, opCount ends at 3.
            if (this.alt1.equals("null") || this.alt1.equals("")) {
                // An empty alternative takes no slot: the filled ones move up into the first
                // opCount slots, and the slots after them keep whatever they held before, null on
                // first use.
                opCount =  opCount - 1;
            } else {
                this.options[filled++] = this.alt1;
            }
            if (this.alt2.equals("null") || this.alt2.equals("")) {
                opCount =  opCount - 1;
            } else {
                this.options[filled++] = this.alt2;
            }

            if (this.alt3.equals("null") || this.alt3.equals("")) {
                opCount =  opCount - 1;
            } else {
                this.options[filled++] = this.alt3;
            }

            if (this.alt4.equals("null") || this.alt4.equals("")) {
                opCount =  opCount - 1;
            } else {
                this.options[filled++] = this.alt4;
            }
        }
        // Shuffle the first opCount options when requested
        if (randomize)
        {
            if (opCount != 4)
            {
                // Fisher-Yates over slots 0 to opCount-1: each step swaps slot m with a random
                // slot from 0 to m, so with opCount 3 slot 3 never moves. When every alt is empty,
                // opCount is 0 and nothing runs.
                for (int m = opCount - 1; m >= 0; m--) {
                    // Math.random is below 1, so the index runs from 0 to m inclusive.
                    int randomZeroToThree = (int)Math.floor(Math.random() * (m + 1));
                    String temp = this.options[m];
                    this.options[m] = this.options[randomZeroToThree];
                    this.options[randomZeroToThree] = temp;
                }
            }
            else
            {
                // Same shuffle over all four slots; it gives what the loop above would give with
                // opCount 4.
                for (int k = 3; k >= 0; k--) {
                    int randomZeroToThree = (int)Math.floor(Math.random() * (k + 1));
                    String temp = this.options[k];
                    this.options[k] = this.options[randomZeroToThree];
                    this.options[randomZeroToThree] = temp;
                }
            }
        }
    }

    public String getExplanation()
    {
        return this.explanation;
    }

    public Integer getPoints()
    {
        return this.points;
    }

    public String getReference()
    {
        return this.reference;
    }

    public Integer getId()
    {
        return this.id;
    }

    public String getTopic()
    {
        return this.topic;
    }

    public String getSearchKey()
    {
        // Lowercased on every read; a null key is returned as null.
        return this.searchKey != null ? this.searchKey.toLowerCase() : this.searchKey;
    }

    public List getOptionList()
    {
        // A fixed-size list backed by the options array, so later shuffles show through it.
        return Arrays.asList(this.options);
    }

    public Integer getCategory()
    {
        return this.category;
    }

    public int countOptions()
    {
        int total = 0;
        // Counts filled slots wherever they sit, treating null, "null" and "" as empty; options
        // {a1,a3,a4,null} count 3.
        if ((getFirstOption() != null) && (!getFirstOption().equals("null")) && (!getFirstOption().equals(""))) {
            total++;
        }
        if ((getSecondOption() != null) && (!getSecondOption().equals("null")) && (!getSecondOption().equals(""))) {
            total++;
        }
        if ((getThirdOption() != null) && (!getThirdOption().equals("null")) && (!getThirdOption().equals(""))) {
            total++;
        }
        if ((getFourthOption() != null) && (!getFourthOption().equals("null")) && (!getFourthOption().equals(""))) {
            total++;
        }
        return total;
    }

    public String getText()
    {
        return this.text;
    }

    public String getSource()
    {
        return this.source;
    }

    public String getHint()
    {
        return this.hint;
    }

    /**
     * Slot 0 holds choice1 or the first non-empty alt after shuffleOptions, or another option once
     * shuffled.
     */
    public String getFirstOption()
    {
        return this.options[0];
    }

    public String getSecondOption()
    {
        return this.options[1];
    }

    public String getThirdOption()
    {
        return this.options[2];
    }

    public String getFourthOption()
    {
        return this.options[3];
    }

    public String[] getOptions()
    {
        return this.options;
    }

    public Integer getTimeLimit()
    {
        // timeLimit is a primitive, so this never returns null, and getChapterNumber and
        // getChapter read it too. It is -1 until set.
        return Integer.valueOf(this.timeLimit);
    }

    public void setExplanation(String explanation)
    {
        this.explanation = explanation;
    }

    public void setOrder(Integer order)
    {
        this.order = order;
    }

    public void setPoints(Integer points)
    {
        this.points = points;
    }

    public void setReference(String reference)
    {
        this.reference = reference;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public void setWeight(Integer weight)
    {
        this.weight = weight;
    }

    public void setLimit(Integer limit)
    {
        this.limit = limit;
    }

    public void setTopic(String topic)
    {
        this.topic = topic;
    }

    public void setSearchKey(String searchKey)
    {
        this.searchKey = searchKey;
    }

    public void setChoice1(String choice1)
    {
        this.choice1 = choice1;
    }

    public void setChoice2(String choice2)
    {
        this.choice2 = choice2;
    }

    public void setChoice3(String choice3)
    {
        this.choice3 = choice3;
    }

    public void setChoice4(String choice4)
    {
        this.choice4 = choice4;
    }

    public void setCategory(Integer category)
    {
        this.category = category;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public void setDuration(Integer duration)
    {
        this.duration = duration;
    }

    public void setHint(String hint)
    {
        this.hint = hint;
    }

    public void setAlt1( String alt1)
    {
        this.alt1 = alt1;
    }

    public void setAlt2( String alt2)
    {
        this.alt2 = alt2;
    }

    public void setAlt3( String alt3)
    {
        this.alt3 = alt3;
    }

    public void setAlt4( String alt4)
    {
        this.alt4 = alt4;
    }

    // The players' names for the question's parts and the fields that hold them.
    public String getAnswerA() { return getFirstOption(); }
    public String getAnswerB() { return getSecondOption(); }
    public String getAnswerC() { return getThirdOption(); }
    public String getAnswerD() { return getFourthOption(); }
    public String getOptionA() { return getFirstOption(); }
    public String getOptionB() { return getSecondOption(); }
    public String getOptionC() { return getThirdOption(); }
    public String getOptionD() { return getFourthOption(); }
    // A wrong answer costs one over the number of options.
    public int getPenaltyDivisor() { return countOptions(); }
    // Topic id, -1 = none.
    public int getTopicId() { return getCategory(); }
    // Id of the real exam the question comes from, -1 = none.
    public int getOfficialExamId() { return getPoints(); }
    /**
     * getTopicId and getOfficialExamId unbox category and points, so a null set through
     * setCategory or setPoints makes them throw. getPenaltyDivisor gives 0 while no option slot is
     * filled.
     */
    public int getOfficialExamRef() { return getOfficialExamId(); }
    // Chapter, valid when above 0.
    public int getChapterNumber() { return getTimeLimit(); }
    public int getChapter() { return getChapterNumber(); }
    // Text shown after a correct answer, "" = none.
    public String getDetail() { return getReference(); }
    public String getDetails() { return getDetail(); }
    // Images of the statement (a comma list, "" = none).
    public String getStatement() { return getSearchKey(); }
    /**
     * Like getStatement, returns the image list lowercased, as both go through getSearchKey.
     */
    public String getImage() { return getStatement(); }
    // Image shown with the explanation.
    public String getStatementImage() { return getSource(); }
    public String getExplanationImage() { return getStatementImage(); }
    // Text of the banner under the statement.
    public String getImageName() { return getTopic(); }

    public  void setTimeLimit(Integer timeLimit)
    {
        // The Integer is unboxed into the primitive field, so null throws; setSequence works the
        // same way.
        this.timeLimit = timeLimit;
    }

    public void setRank(Integer rank)
    {
        this.rank = rank;
    }

    public void setSequence(Integer sequence)
    {
        this.sequence = sequence;
    }
}
