package app.menu;

/**
 * One entry of the test-type menu: its id (the kind of entry), title, icon name and the screen it
 * opens (may be null).
 */
public class MenuItem {

    private int id;

    private String title;

    private String icon;

    private Class target;

    public MenuItem(int id, String title, String icon, Class target) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.target = target;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return getId();
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return getTitle();
    }

    public String getIcon() {
        return icon;
    }
}
