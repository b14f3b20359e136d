package unnamed;

/**
 * Turns a response of some content type into a page.
 */
public interface ContentLoader {

    PageImageLoader load(Response response);
}
