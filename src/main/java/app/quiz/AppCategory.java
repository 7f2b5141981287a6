package app.quiz;

import java.io.Serializable;

/**
 * A row of the other-apps catalogue. kind numbers the groups of apps (1 to 6 and 11 to 14, 0 =
 * unset); the promo row carries an image URL.
 */
public class AppCategory implements Serializable {

    private String name;

    private String link;

    private String iconFile;

    private int kind;

    private String color;

    private String imageUrl;

    public AppCategory(String name, String link, String iconFile, int kind, String color, String imageUrl) {
        this.name = name;
        this.link = link;
        this.iconFile = iconFile;
        this.kind = kind;
        this.color = color;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * A market link or a bare package id; it identifies the app.
     */
    public String getLink() {
        return link;
    }

    public String getPackageName() {
        return getLink();
    }

    public String getIconFile() {
        return iconFile;
    }

    public String getIconName() {
        return iconFile.replace(".png", "");
    }

    public int getKind() {
        return kind;
    }

    public int getId() {
        return getKind();
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getColor() {
        return color;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
