/*
 * Serializable screen flags kept in AppSettings. The header, footer, title, icons, border and
 * shadow can be switched through setters. The close button and all the exam-settings rows start
 * on.
 */
package app.bible;

import java.io.Serializable;

public class ScreenOptions implements Serializable {
    /**
     * Flags with no initializer start false, which is the Java default for a boolean field.
     */
    private boolean showHeader;
    private boolean showShadow;
    private boolean showCloseButton = true;
    private boolean showTitle = false;
    private boolean showFooter;
    private boolean showBorder;
    private boolean showIcons = false;
    private boolean showProgressDefault = false;
    /**
     * The rows of the exam settings, all shown by default.
     */
    private boolean orderEnabled = true;
    private boolean textSizeEnabled = true;
    private boolean examEnabled = true;
    private boolean resetEnabled = true;
    private boolean questionCountEnabled = true;
    private boolean timeEnabled = true;
    private boolean passPercentEnabled = true;

    public ScreenOptions() {
    }

    public boolean isShowHeader() {
        return this.showHeader;
    }

    public boolean isShowFooter() {
        return this.showFooter;
    }

    public boolean isShowTitle() {
        return this.showTitle;
    }

    public boolean isShowCloseButton() {
        return this.showCloseButton;
    }

    public boolean isShowIcons() {
        return this.showIcons;
    }

    public boolean isShowBorder() {
        return this.showBorder;
    }

    public boolean isShowShadow() {
        return this.showShadow;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    /**
     * The row flags have no setters in this class, so their value comes from the field defaults or
     * from deserialized state.
     */
    public boolean isOrderEnabled() {
        return orderEnabled;
    }

    public boolean isTextSizeEnabled() {
        return textSizeEnabled;
    }

    public boolean isExamEnabled() {
        return examEnabled;
    }

    public boolean isResetEnabled() {
        return resetEnabled;
    }

    public boolean isQuestionCountEnabled() {
        return questionCountEnabled;
    }

    public boolean isTimeEnabled() {
        return timeEnabled;
    }

    public boolean isPassPercentEnabled() {
        return passPercentEnabled;
    }
}
