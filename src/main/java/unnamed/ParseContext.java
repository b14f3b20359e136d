package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.lcdui.Image;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses HTML into widgets: block tags through HtmlBlockBox, the other tags through HtmlInline,
 * and text into the enclosing block. Links get linkListener.
 */
public class ParseContext {

	public BorderStyle linkListener;

	public String hrefBase;

	/**
	 * The width of the page; zero or less takes the canvas width.
	 */
	public int viewportWidth;

	/**
	 * The page last loaded by parse(url, ...).
	 */
	public PageImageLoader page;

	/**
	 * Told how each load(...) ended.
	 */
	public LoadListener listener;

	/**
	 * A page waiting to refresh itself waits on this lock.
	 */
	public final Object refreshLock = new Object();

	/**
	 * The open elements, innermost last.
	 */
	private Vector elements = new Vector();

	private static final String[] BLOCK_TAGS = {"p", "div", "form", "table", "tr", "h1", "h2",
			"h3", "h4", "h5", "h6", "hr", "html", "body", "script", "style", "meta", "title"};

	public HtmlElement getCurrentElement() {
		return elements.isEmpty() ? null : (HtmlElement) elements.lastElement();
	}

	private static boolean isBlock(String tagName) {
		for (int i = 0; i < BLOCK_TAGS.length; i++) {
			if (BLOCK_TAGS[i].equals(tagName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Parses a page; its root container is the result's dictionary.
	 */
	public PageImageLoader parse(InputStream in, String encoding) throws XmlPullParserException,
			IOException {
		PageImageLoader page = new PageImageLoader();
		KXmlParser parser = new KXmlParser();
		parser.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
		parser.setInput(in, encoding);
		elements.removeAllElements();
		for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type == XmlPullParser.START_TAG) {
				HtmlElement element = isBlock(parser.getName().toLowerCase())
						? new HtmlBlockBox() : new HtmlInline();
				element.parseElement(this, page, parser);
				// An element that read its own content (title) is already closed.
				if (parser.getEventType() == XmlPullParser.START_TAG) {
					elements.addElement(element);
				}
			} else if (type == XmlPullParser.END_TAG) {
				if (!elements.isEmpty()) {
					HtmlElement element = (HtmlElement) elements.lastElement();
					elements.removeElementAt(elements.size() - 1);
					element.layoutIn(page);
				}
			} else if (type == XmlPullParser.TEXT) {
				HtmlElement element = getCurrentElement();
				if (element != null) {
					HtmlBlockBox block = element instanceof HtmlBlockBox
							? (HtmlBlockBox) element : element.children;
					if (block != null) {
						block.appendChild(element, parser.getText());
					}
				}
			}
		}
		return page;
	}

	/**
	 * Reads the page at url (file:/// through the file connection, or whatever Connector opens) as
	 * UTF-8; it is named by its url and becomes the current page. A file has no referer, headers
	 * or POST data, so these are not sent.
	 */
	public PageImageLoader parse(String url, String referer, Hashtable headers, byte[] postData)
			throws XmlPullParserException, IOException {
		InputConnection connection = (InputConnection) Connector.open(url, Connector.READ);
		try {
			InputStream in = connection.openInputStream();
			try {
				page = parse(in, "UTF-8");
			} finally {
				in.close();
			}
		} finally {
			connection.close();
		}
		page.pageName = url;
		return page;
	}

	/**
	 * Loads the page at url in the background; listener is told how it ended.
	 */
	public void load(String url, String method, Hashtable headers, byte[] postData) {
		new LoadPageThread(this, url, null, headers, postData).start();
	}

	/**
	 * The image at url, or null when it cannot be read.
	 */
	public Image loadImage(String url) throws InterruptedIOException {
		try {
			InputConnection connection = (InputConnection) Connector.open(url, Connector.READ);
			try {
				InputStream in = connection.openInputStream();
				try {
					return Image.createImage(in);
				} finally {
					in.close();
				}
			} finally {
				connection.close();
			}
		} catch (InterruptedIOException e) {
			throw e;
		} catch (IOException e) {
			return null;
		}
	}
}
