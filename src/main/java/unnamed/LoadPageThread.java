package unnamed;

import java.io.InterruptedIOException;
import java.util.Hashtable;

/**
 * Thread which is used by a {@link ParseContext} to
 * asynchronously load a page.
 */
final class LoadPageThread extends Thread {
	/** Loader which loaded the page. */
	private final ParseContext loader;

	/** URL for the page request. */
	private final String url;
	/** Referer URL for page request. */
	private final String referer;
	/** Header data to send to the server. */
	private final Hashtable headers;
	/** POST data to send to the server. */
	private final byte[] postData;

	/**
	 * Create a new LoadPageThread instance.
	 * 
	 * @param loader
	 *            Loader which loaded the page.
	 * @param url
	 *            URL that was requested.
	 * @param referer
	 *            <tt>Referer</tt> url to send with the request.
	 * @param headers
	 *            Headers to send to the server.
	 * @param postData
	 *            POST data to send to the server.
	 */
	LoadPageThread(ParseContext loader, 
			String url,
			String referer, 
			Hashtable headers,
			byte[] postData) {
		super();
		this.loader = loader;
		this.url = url;
		this.referer = referer;
		this.headers = headers;
		this.postData = postData;
	}

	/** Do the asynchronous loading. */
	public final void run() {
		try {
			PageImageLoader page = loader.parse(url, referer, headers, postData);
			// A null result is reported as a NullPointerException and a cancelled one as an
			// InterruptedIOException. Both go to the listener rather than being thrown.
			if (page != null) {
				if (page.cancelled) {
					loader.listener.deliver(url,
							new InterruptedIOException("User cancel"));
					return;
				}
				else {
					loader.listener.deliver(url, page);

					// If the title is specified, then do a refresh to
					// the title.
					if (page.title != null) {
						// loadCount is taken as seconds, so 5 waits 5000 ms.
						long wait = page.loadCount * 1000;
						boolean shouldGo = true;
						// Object.wait(0) would block indefinitely, so a zero delay skips waiting
						// and refreshes at once.
						if (wait > 0) {
							long startWait = System.currentTimeMillis();
							synchronized (loader.refreshLock) {
								try {
									loader.refreshLock.wait(wait);
								} catch (InterruptedException ex) {
									StringBuffer buf = new StringBuffer();
									buf.append("LoadPageAsync thread ")
											.append("interrupted while waiting ")
											.append("on the refreshLock for ")
											.append(wait).append("ms.");
								}
							}

							// If we don't wait the full time, then don't do the
							// refresh.
							if (System.currentTimeMillis() - startWait < wait) {
								shouldGo = false;
							}
						}

						if (shouldGo) {
							// Check if a new screen has been drawn since the
							// last page was loaded. If so, then don't do
							// the refresh.
							Widget2 shown = AppContext.getScreen()
									.getCurrentWindow();
							// This reads as a Renderer whose first item is the page, or the page
							// itself being shown.
							if (shown instanceof Renderer
									&& ((Renderer) shown).getItem(0) == page.dictionary
									|| shown == page.dictionary) {
								loader.load(page.title, "GET", null, null);
							} else {
								StringBuffer buf = new StringBuffer();
								buf.append("Ignoring refresh to ").append(
										page.title);
							}
						}
					}
				}
			}
			else {
				loader.listener.deliver(url, new NullPointerException("No page loaded."));
			}
		}
		catch (OutOfMemoryError ex) {
			AppContext.getScreen().releaseMemory();

			throw ex;
		}
		catch (Throwable ex) {
			loader.listener.deliver(url, ex);
		}
	}
}
