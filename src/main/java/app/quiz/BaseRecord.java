package app.quiz;

/**
 * A numbered, labelled option with the screen bounds of the view that shows it.
 */
public class BaseRecord extends Option {

    private int x;

    private int y;

    private int width;

    private int height;

    public BaseRecord(int number, String text, int x, int y, int width, int height) {
        super(number, text);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
