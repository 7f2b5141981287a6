/*
 * Holds a topic with its list of Test items and derives display strings from its name. getSlug,
 * and getFolderName through it, give the stored slug or build one from the name.
 * getCapitalizedName adds a final dot, and formatCount reports how many tests have status 2. The
 * name must be set and non-empty before the name-based methods run, as they take its first
 * character.
 */
package app.quiz;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Topic implements Serializable
{
    private Integer id;

    private String name;

    private String description;

    private Integer key;

    private Integer total;

    private Integer status;

    private Integer rank;

    private Integer progress;

    private String slug;

    private Integer number;

    private List items;

    public Topic()
    {
        this.total = Integer.valueOf(0);
        this.key = Integer.valueOf(0);
        this.items = new ArrayList();
        this.description = "";
        this.status = Integer.valueOf(-1);
        // rank starts as the same boxed -1 as status. Integer is immutable, so later setters still
        // change the two separately.
        this.rank = this.status;
        this.progress = Integer.valueOf(0);
        this.slug = "";
    }

    public Integer getKey() {
        return  key;
    }

    public String getDescription()
    {
        // A null description, from setDescription(null), is replaced by "" and stored, so later
        // reads see "" too.
        if (this.description == null) {
            this.description = "";
        }
        return this.description;
    }

    public Integer getRank()
    {
        return this.rank;
    }

    public Integer getId()
    {
        return this.id;
    }

    public Integer getIdValue()
    {
        return getId();
    }

    // The folder of the topic's texts.
    public String getFolderName()
    {
        return getSlug();
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    public Integer getProgress()
    {
        return this.progress;
    }

    // Uses the stored slug, or derives one from the name without accents and dots.
    public String getSlug()
    {
        // Only an empty stored slug triggers derivation: the name "Tema 1. Álgebra" becomes "tema
        // 1. algebra", then "Tema 1. algebra", and finally "Tema 1 algebra" with every dot
        // removed.
        if (this.slug.equals("")) {
            String slugValue = this.name.toLowerCase().replace("á", "a").replace("é", "e").replace("í", "i").replace("ó", "o").replace("ú", "u");
            return
                    (slugValue.substring(0, 1).toUpperCase() +
                            slugValue.
                                    substring(1, slugValue.length())).
                            replace(".", "");
        }
        return this.slug;
    }

    public Integer getTotal()
    {
        return this.total;
    }

    public String getCapitalizedName()
    {
        // Uppercase accents are removed before the first letter is capitalized, so a leading
        // lowercase accent keeps it: "números" becomes "Números." while "Álgebra" becomes
        // "Algebra.".
        String base = this.name.replace("Á", "A").replace("É", "E").replace("Í", "I").replace("Ó", "O").replace("Ú", "U");
        String suffix = base.substring(0, 1).toUpperCase() + base.substring(1, base.length());
        // A name already ending in a dot gets no second one.
        if (!suffix.substring(suffix.length() - 1, suffix.length()).equals(".")) {
            suffix = suffix + ".";
        }
        return suffix;
    }

    public String formatCount(String message)
    {
        int completedItems = 0;
        for (Iterator it = this.items.iterator(); it.hasNext();)
        {
            // Each item must be a Test. The result has the same form as the group summary, for
            // example "(2/4) text.".
            Test tpo = (Test)it.next();
            if (tpo.getStatus() == 2) {
                completedItems++;
            }
        }
        return "(" + completedItems + "/" + this.items.size() + ") " + message + ".";
    }

    public Integer getStatus()
    {
        return this.status;
    }

    public void setSlug(String slug)
    {
        this.slug = slug;
    }

    public void setKey(Integer key)
    {
        this.key = key;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setNumber(Integer number)
    {
        this.number = number;
    }

    public void setRank(Integer rank)
    {
        this.rank = rank;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public void setItems(List items)
    {
        this.items = items;
    }

    public void setTotal(Integer total)
    {
        this.total = total;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setStatus(Integer status)
    {
        this.status = status;
    }
}
