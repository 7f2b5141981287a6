/*
 * Holds the app's display, exam and sound settings in one serializable object. The nested option
 * objects are created along with it, so their getters never return null, and they are serialized
 * as part of it. The mode number decides learn mode, which DialogHelper uses to pick a dialog
 * title; it also reads the dialog icon name. Most fields have no setter in this class and keep
 * their field initializer unless deserialized state replaces them.
 */
package app.bible;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppSettings implements Serializable {
    /**
     * A raw list that addItem fills with strings; duplicates are kept in insertion order.
     */
    private List items = new ArrayList<>();
    private int pageSize = 10;

    private boolean autoPlay = true;
    private int defaultPassPercentage = 80;
    /**
     * There is no initializer, so title and subtitle are null until their setters run, and
     * getTitle can return null.
     */
    private String title;
    private String subtitle;
    private float imageHeightRatio = 0.6f;
    private float alpha = 0.0f;
    /**
     * With no initializer this is 0 until setPrimaryColor is called.
     */
    private int primaryColor;
    private String message = "";
    private int columns = 3;
    private int padding = 15;
    private String imagePrefix = "imagen_";
    private boolean soundEnabled = true;
    private boolean premium = false;
    private int mode = 1;
    private boolean fullScreen = true;
    private boolean clickAnimated = false;
    private boolean realExamsShown;
    private boolean dismissible = false;
    private String pcVersionUrl = "";
    private boolean visible = true;
    private boolean useDefaultIcon = false;
    /**
     * The name of the icon that the dialog shows; empty by default.
     */
    private String dialogIcon = "";
    private int clickCount = 0;
    private int selectedIndex = -1;
    private int iconIndex = -1;
    private double ratioWidth = 0.5;
    /**
     * Two thirds, written as a double literal.
     */
    private double ratioHeight = 0.6666666666666666;
    private int itemSpacing = 25;
    private boolean chapterShown = false;
    private boolean animated = true;
    private boolean locked = false;
    private boolean debug = false;
    private boolean pressed = false;
    private boolean loading = false;
    private boolean shown = false;
    private boolean visibleIcon = true;
    private int retryCount = 0;
    private int maxItems = 6;

    /**
     * Each getter below hands out this same instance rather than a copy, so a change made through
     * it, such as getFeatureFlags().setVibration(false), changes these settings. Every nested type
     * implements Serializable, which serializing this object requires.
     */
    private AudioOptions audioOptions = new AudioOptions();
    private DisplayMode displayMode = new DisplayMode();
    private SoundConfig soundConfig = new SoundConfig();
    private FeatureFlags featureFlags = new FeatureFlags();
    private ScreenOptions screenOptions = new ScreenOptions();

    public AppSettings() {}

    public boolean isNotLearnMode() { return !isLearnMode(); }
    /**
     * Learn mode is exactly modes 11, 12 and 13. The default mode 1 is not learn mode, and
     * isNotLearnMode is the plain negation.
     */
    public boolean isLearnMode() { return mode == 11 || mode == 12 || mode == 13; }

    public void setRealExamsShown(boolean realExamsShown) { this.realExamsShown = realExamsShown; }
    public void setMessage(String message) { this.message = message; }
    public void setTitle(String title) { this.title = title; }
    public void setColumns(int columns) { this.columns = columns; }
    public void setPadding(int padding) { this.padding = padding; }
    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    public void setPcVersionUrl(String pcVersionUrl) { this.pcVersionUrl = pcVersionUrl; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void setPrimaryColor(int primaryColor) { this.primaryColor = primaryColor; }
    /**
     * Appends to the list; a null item is added as well.
     */
    public void addItem(String item) { items.add(item); }

    public float getImageHeightRatio() { return imageHeightRatio; }
    public String getMessage() { return message; }
    public String getTitle() { return title; }
    public String getDialogIcon() { return dialogIcon; }
    public int getPageSize() { return pageSize; }
    public int getColumns() { return columns; }
    public FeatureFlags getFeatureFlags() { return featureFlags; }
    public ScreenOptions getScreenOptions() { return screenOptions; }
    public AudioOptions getAudioOptions() { return audioOptions; }
    public SoundConfig getSoundConfig() { return soundConfig; }
    public DisplayMode getDisplayMode() { return displayMode; }
    public String getPcVersionUrl() { return pcVersionUrl; }
    public int getDefaultPassPercentage() { return defaultPassPercentage; }
    public int getMode() { return mode; }
    public int getPrimaryColor() { return primaryColor; }
    public boolean isDismissible() { return dismissible; }
    public boolean isRealExamsShown() { return realExamsShown; }
    public boolean isSoundEnabled() { return soundEnabled; }
    public boolean isAnimated() { return animated; }
    public boolean isChapterShown() { return chapterShown; }
    public boolean isClickAnimated() { return clickAnimated; }
    public boolean isFullScreen() { return fullScreen; }
    public boolean isAutoPlay() { return autoPlay; }
    public boolean isVisible() { return visible; }
}
