/*
 * Groups real exams under a title and tracks how many are done, taking status 2 as done.
 * updateProgress, also reached through computeTotals, and buildSummary both count the items whose
 * status is 2. progress stays -1 until updateProgress or computeTotals runs.
 */
package app.quiz;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealExamGroup implements Serializable {

    private String title;

    private String icon;

    private List items;

    private String summary;

    private int groupId;

    private int progress;

    // 0 = none done, 1 = some done, 2 = all done.
    public void updateProgress() {
        this.progress = 0;
        int n = 0;
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            RealExam exam = (RealExam)it.next();
            if (exam.getStatus() == 2) n++;
        }
        // An empty list counts as all done, since 0 equals the size, so progress becomes 2.
        if (n == items.size()) this.progress = 2;
        else if (n > 0)               this.progress = 1;
    }
    public RealExamGroup() {
        groupId = -1;
        this.title = "";
        this.icon = "";
        progress = -1;
        items = new ArrayList();
    }

    public void buildSummary(String string) {
        int n = 0;
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            RealExam exam = (RealExam)iterator.next();
            if (exam.getStatus() != 2) continue;
            ++n;
        }
        // With 3 of 5 exams done and "text" passed in, the summary reads "(3/5) text.".
        this.summary = "(" + n + "/" + this.items.size() + ") " + string + ".";
    }

    public int getProgress() {
        return this.progress;
    }

    public String getSummary() {
        return this.summary;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public int getId() {
        return getGroupId();
    }

    public void computeTotals() {
        updateProgress();
    }

    public String getTitle() {
        return this.title;
    }

    public String toSlug() {
        // Lowercases first, so only lowercase accents need mapping: "Mayo, 2019/A" becomes "mayo
        // 2019_a", and "ü" becomes "uu".
        return this.title.toLowerCase().replace("á", "a").replace("é", "e").replace("í", "i").replace("ó", "o").replace("ú", "u").replace(",", "").replace("ü", "uu").replace("/", "_");
    }

    /**
     * The list is kept as given and must hold only RealExam objects, as both counting methods cast
     * each item.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
