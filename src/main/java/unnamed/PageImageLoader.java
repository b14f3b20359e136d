package unnamed;

import java.io.InterruptedIOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Asynchronously loads the images requested for a page.
 */
public final class PageImageLoader extends Thread
{
    /**
     * Source from which images missing in the cache are loaded.
     */
    public ParseContext loader;

    public String caption;

    public ImageLoadListener listener;

    /**
     * Keeps images which have already been loaded (used as a cache).
     */
    public Hashtable imageCache;

    public String title;

    public String errorText;

    public Container dictionary;

    /**
     * The name of the page for which the images are loaded. Loading stops
     * once another page becomes current.
     */
    public String pageName;

    public byte priority;

    /**
     * The pending requests; each entry holds the target item and the image
     * alias.
     */
    public Vector requests;

    /**
     * Cancelled flag for cancelling the load process.
     */
    public volatile boolean cancelled;

    public int loadCount;

    /**
     * Default constructor.
     */
    public PageImageLoader()
    {
        caption = null;
        listener = null;
        loader = null;
        imageCache = new Hashtable();
        errorText = null;
        priority = 1;
        cancelled = false;
    }

    /**
     * Instantiates a new image loader with the given page name.
     *
     * @param pageName
     *        The name of the page for which this is initialized.
     */
    @SuppressWarnings("unused")
    public PageImageLoader(String pageName)
    {
        // Defaults are set first and then pageName, which enables the page-change check in run().
        this();
        StringBuffer sb = new StringBuffer();
        sb.append("Page[").append(pageName).append("]");
        this.pageName = pageName;
    }

    /**
     * Gets an image from the cache according to the given alias.
     *
     * @param alias The alias for retrieval.
     */
    public final Image getImage(String alias)
    {
        return (Image)imageCache.get(alias);
    }

    /**
     * Puts an image given by the given alias in the cache.
     *
     * @param alias The given alias.
     * @param img The image to be put in the cache.
     */
    public final void putImage(String alias, Image img)
    {
        imageCache.put(alias, img);
    }

    /**
     * Loads the image of every pending request, from the cache or from the
     * loader, and sets it to the requesting item.
     */
    public final void run()
    {
        // This returns before the try, so the finally block does not run and loader is left as it
        // was.
        if (loader == null || requests == null) return;

        try {
            // The page is read once, but its name is read again after each request.
            PageImageLoader currentPage = loader.page;

            Object j[];
            String alias;
            Image img;
            ImageItem item;

            /* Iterates from the begining and loads all pending images */
            for (int i = 0; i < requests.size() && !cancelled; ++i) {
                // Each request must be an Object[] of {ImageItem, String alias}. A
                // ClassCastException from another shape is not caught.
                j = (Object[])requests.elementAt(i);
                item = (ImageItem)j[0];
                alias = (String)(j[1]);

                // A cache hit skips the loader.
                img = getImage(alias);

                if (img == null) {
                    img = loader.loadImage(alias);
                }
                // When no image is found, the item is left unchanged and nothing is cached.
                if (img != null) {
                    putImage(alias, img);
                    item.setImage(img);
                }

                /* If another page is active, the load is stopped (the
                 * already loaded images have been committed to the cache).
                 */
                if ((pageName != null) && (!pageName.equals(currentPage.pageName))) {
                    StringBuffer message = new StringBuffer();
                    message.append("Stoping asynchronous images load for ");
                    message.append(pageName);
                    message.append(". Current: ");
                    message.append(currentPage.pageName);
                    // The check runs after the current request, so its image is already cached and
                    // set. The remaining requests are skipped.
                    break;
                }
            }
        } catch (InterruptedIOException ee) {
            /* Earlier closing than usual */
        } catch (OutOfMemoryError OOM) {
            /* Clean up all images as a measure of last resort */
            imageCache.clear();
            // The request list is kept; only cached images are released.
            System.gc();
        } finally {
            // Because loader is cleared here, a second run() returns at once unless loader is set
            // again.
            loader = null;
        }
    }
}
