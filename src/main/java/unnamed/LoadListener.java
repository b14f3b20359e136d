package unnamed;

/**
 * Told how a page load ended: the loaded page (PageImageLoader) or the Throwable that stopped it.
 */
public interface LoadListener {

    void deliver(String url, Object result);
}
