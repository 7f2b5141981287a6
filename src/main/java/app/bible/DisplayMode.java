package app.bible;

import java.io.Serializable;

public class DisplayMode implements Serializable {

    /**
     * The mode defaults to advanced. For any other value, isSimpleMode and isAdvancedMode both
     * return false.
     */
    public static int MODE_SIMPLE = 1;
    public static int MODE_ADVANCED = 2;

    private String heading = "";
    private String caption = "";
    private boolean showMenu = false;
    private boolean animate = false;
    private int mode = MODE_ADVANCED;
    private boolean allowSwitch = true;
    /**
     * No ad for a test of at most 5 questions.
     */
    private boolean skipShortTests = false;
    /**
     * The ad shown when an exam closes. At least one of the two must stay on, because the ad's
     * end is what leaves the exam.
     */
    private boolean adBeforeClose = true;
    private boolean adAfterClose = false;

    public boolean isAllowSwitch() {
        return allowSwitch;
    }

    public boolean isShowMenuCaption() {
        return showMenu;
    }

    public boolean isSimpleMode() {
        return mode == MODE_SIMPLE;
    }

    public boolean isAdvancedMode() {
        return mode == MODE_ADVANCED;
    }

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void useAdvancedMode() {
        mode = MODE_ADVANCED;
    }

    public void useSimpleMode() {
        mode = MODE_SIMPLE;
    }

    public boolean skipShortTests() {
        return skipShortTests;
    }

    public boolean isAdBeforeClose() {
        return adBeforeClose;
    }

    public boolean isAdAfterClose() {
        return adAfterClose;
    }
}
