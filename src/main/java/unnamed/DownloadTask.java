package unnamed;

/**
 * One row of a TreeView: its text, tree level and the worker run when it is chosen. expanded
 * starts true; hasChildren is set when the next row is a level deeper. x, y, width and height are
 * the row's box, set on paint.
 */
public final class DownloadTask {
    public String name;
    public Thread worker;
    public int x = 0;
    public int total = 0;
    public int loaded = 0;
    public int speed = 0;
    public boolean expanded = true;
    public boolean hasChildren = false;
    public int level = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;

    public DownloadTask(String name, int level) {
        this.name = name;
        this.level = level;
    }
}
