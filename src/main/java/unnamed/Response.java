package unnamed;

import java.io.IOException;

/**
 * A loaded resource: where it came from, its content type, and the connection it is read from.
 */
public interface Response {

    String getUrl();

    String getContentType();

    /**
     * Closes the connection of this response.
     */
    void close() throws IOException;
}
