package unnamed;

/**
 * Holder of one download's state. running starts true and cancelled false.
 */
public final class DownloadTask {
    public String name;
    public Thread worker;
    public int completed = 0;
    public int total = 0;
    public int loaded = 0;
    public int speed = 0;
    public boolean running = true;
    public boolean cancelled = false;
    public int priority = 0;
    public int failed = 0;
    public int attempts = 0;
    public int lastError = 0;

    public DownloadTask(String identifier, int priority) {
        this.name = identifier;
        this.priority = priority;
    }
}
