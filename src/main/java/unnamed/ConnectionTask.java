package unnamed;

/**
 * Holder of one request. Only url is set at construction.
 */
public final class ConnectionTask {
    public String url;
    public String method;
    public String body;
    public Thread worker;
    public int status = 0;
    public int responseLength = 0;
    public int headerCount = 0;
    public int retries = 0;

    public ConnectionTask(String url) {
        this.url = url;
    }
}
