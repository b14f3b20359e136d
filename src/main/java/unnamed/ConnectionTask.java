package unnamed;

/**
 * One row of a ScrollableList: its text, a value such as a folder path, an icon path and the
 * worker run when the row is chosen. x, y, width and height are the row's box, set on paint.
 */
public final class ConnectionTask {
    public String text;
    public String path;
    public String icon;
    public Thread worker;
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;

    public ConnectionTask(String text) {
        this.text = text;
    }
}
