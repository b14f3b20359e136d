/*
 * Turns a response whose content type it cannot handle into a PageImageLoader for the same URL,
 * with priority 2 and an error text built from the content type and URL. The response is closed
 * before the result is returned, and a failure to close it is ignored.
 */
package unnamed;

import java.io.IOException;

/**
 * Формирует результат с сообщением об ошибке для неподдерживаемого типа контента.
 */
public final class UnsupportedContentLoader implements ContentLoader {

    public final PageImageLoader load(Response response) {
        PageImageLoader pageImageLoader = new PageImageLoader(response.getUrl());
        // сообщение формируется, но не используется
        new StringBuffer().append("Unsupported content-type: ").append(response.getContentType())
                .append(". Requested URL: ").append(response.getUrl());
        pageImageLoader.errorText = "Usupported content type " + response.getContentType() +
                                ". " + "Cannot open file on location" + ": " + response.getUrl();
        pageImageLoader.priority = 2;
        try {
            response.close();
        } catch (IOException e) {
        }
        return pageImageLoader;
    }
}
