package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.UniDict;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The article view: an entry opened from the search lists, laid out as the HTML that showEntry
 * builds (heading, wrapped text, coloured spans, blocks, links), scrolled, its links followed by
 * keys and taps, its menu and its way back. The dictionary is src/test/resources/article.
 */
public class ArticleTest {

	private static String folder;

	private DictionaryCanvas article;

	@Before
	public void setUp() {
		TestSupport.start();
		if (folder == null) {
			folder = TestSupport.installFolder("article", "article");
		}
		UniDict.dictionary = new Dictionary(folder);
		article = UniDict.articleWindow;
		showMainCanvas();
	}

	@After
	public void tearDown() {
		showMainCanvas();
	}

	/**
	 * Brings the shared canvas back and lets the display's events run out, so that the article's
	 * hideNotify (which releases its view) cannot fall into the next test.
	 */
	private static void showMainCanvas() {
		UniDict.getScreen().show();
		settle();
	}

	/** Lets the display's pending show and hide events run. */
	private static void settle() {
		for (int i = 0; i < 2; i++)
			onEventThread(new Runnable() {
				public void run() {
				}
			});
	}

	/**
	 * Runs an action on the display's event thread, where the device delivers keys and taps (a
	 * repaint from another thread races with MicroEmulator's own painting), and waits for it.
	 */
	private static void onEventThread(final Runnable action) {
		final Object[] outcome = new Object[1];
		UniDict.getDisplay().callSerially(new Runnable() {
			public void run() {
				try {
					action.run();
					outcome[0] = "done";
				} catch (Throwable t) {
					outcome[0] = t;
				}
			}
		});
		for (int i = 0; i < 500 && outcome[0] == null; i++)
			sleep(10);
		if (outcome[0] == null)
			throw new AssertionError("the display's event thread did not run the action");
		if (outcome[0] instanceof RuntimeException)
			throw (RuntimeException) outcome[0];
		if (outcome[0] instanceof Error)
			throw (Error) outcome[0];
	}

	private static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** One piece of laid-out text with its place on the page. */
	private static final class Piece {
		Link link;
		int x, y;

		/** The source text with its runs of white space as single spaces. */
		String text() {
			StringBuffer b = new StringBuffer();
			String[] words = link.text.trim().split("\\s+");
			for (int i = 0; i < words.length; i++)
				b.append(i == 0 ? "" : " ").append(words[i]);
			return b.toString();
		}

		/** Where a one-line piece's text starts (after its indent), or 0 after an empty first line. */
		int textX() {
			return "".equals(link.lines.elementAt(0)) ? x : x + link.getWidth() - link.style.stringWidth((String) link.lines.elementAt(0));
		}

		/** The top of the first line that holds text. */
		int textY() {
			int first = "".equals(link.lines.elementAt(0)) ? 1 : 0;
			return y + first * link.style.getHeight();
		}
	}

	private static Renderer view() {
		return (Renderer) AppContext.getInstance().current;
	}

	private static void collect(Widget2 w, int x, int y, Vector out) {
		if (w instanceof Container) {
			Container c = (Container) w;
			for (int i = 0; i < c.getCount(); i++)
				collect(c.getChild(i), x + w.x, y + w.y, out);
		} else if (w instanceof Link) {
			Piece p = new Piece();
			p.link = (Link) w;
			p.x = x + w.x;
			p.y = y + w.y;
			out.addElement(p);
		}
	}

	/** The pieces of the article shown, in the order of the text. */
	private static Vector pieces() {
		Vector out = new Vector();
		collect(view().getItem(0), 0, 0, out);
		return out;
	}

	private static Piece piece(String text) {
		Vector all = pieces();
		for (int i = 0; i < all.size(); i++) {
			Piece p = (Piece) all.elementAt(i);
			if (p.text().equals(text))
				return p;
		}
		throw new AssertionError("no text \"" + text + "\" in the article");
	}

	private String heading() {
		return ((Piece) pieces().elementAt(0)).text();
	}

	private void key(final int code) {
		onEventThread(new Runnable() {
			public void run() {
				article.keyPressed(code);
				article.keyReleased(code);
			}
		});
	}

	private void tap(final int x, final int y) {
		onEventThread(new Runnable() {
			public void run() {
				article.pointerPressed(x, y);
				article.pointerReleased(x, y);
			}
		});
	}

	/** FIRE on the shared canvas, where the search windows are. */
	private static void fire() {
		onEventThread(new Runnable() {
			public void run() {
				TestSupport.press(TestSupport.FIRE);
			}
		});
		settle();
	}

	/** Opens a word from the search window's list with FIRE, as a user does. */
	private void openFromSearchList(final String word) {
		final DictionaryScreen search = UniDict.searchWindow;
		onEventThread(new Runnable() {
			public void run() {
				search.needsSearch = true;
				TestSupport.show(search);
				search.searchText = word;
				search.search();
			}
		});
		assertEquals(word, search.resultList.getSelected().text);
		fire();
	}

	@Test
	public void fireOnSearchListWordShowsItsArticle() {
		openFromSearchList("sea");
		int lineHeight = Theme.plainFont.getHeight();
		int width = AppContext.getInstance().getWidth();

		Piece head = (Piece) pieces().elementAt(0);
		assertEquals("sea", head.text());
		assertSame(Theme.largeFont, head.link.style);
		assertEquals(0, head.y);

		// The text after the heading; the coloured span goes on on the same line
		Piece transcription = piece("[siː]");
		Piece n = piece("n.");
		assertTrue(transcription.textY() >= head.y + head.link.getHeight());
		assertEquals(0x008000, n.link.foregroundColor);
		assertEquals(transcription.textY(), n.textY());
		assertTrue(n.textX() > 0);
		assertEquals(0, transcription.link.foregroundColor);

		// Each <d> block begins its own line at the left edge, the second right under the first
		Piece one = piece("1.");
		Piece two = piece("2.");
		assertEquals(0, one.textX());
		assertEquals(0, two.textX());
		assertEquals(n.textY() + lineHeight, one.textY());
		assertEquals(one.textY() + lineHeight, two.textY());
		assertEquals(0x0000FF, piece("salt").link.foregroundColor);
		assertEquals(0xFF0000, piece("a great").link.foregroundColor);
		assertEquals(one.textY(), piece("ship").textY());

		Vector all = pieces();
		for (int i = 0; i < all.size(); i++) {
			Piece p = (Piece) all.elementAt(i);
			assertTrue(p.text(), p.x + p.link.getWidth() <= width);
		}
	}

	/** The largest difference in brightness between two pixels of the article's first lines. */
	private static int contrastAtTop() {
		final int[][] rgb = new int[1][];
		final int[] width = new int[1];
		onEventThread(new Runnable() {
			public void run() {
				Image shot = AppContext.getInstance().getSnapshot();
				width[0] = shot.getWidth();
				rgb[0] = new int[width[0] * shot.getHeight() / 4];
				shot.getRGB(rgb[0], 0, width[0], 0, 0, width[0], shot.getHeight() / 4);
			}
		});
		int min = 255, max = 0;
		for (int i = 0; i < rgb[0].length; i++) {
			int c = rgb[0][i];
			int brightness = ((c >> 16 & 0xff) + (c >> 8 & 0xff) + (c & 0xff)) / 3;
			min = Math.min(min, brightness);
			max = Math.max(max, brightness);
		}
		return max - min;
	}

	@Test
	public void articleIsReadableOnTheBlackTheme() {
		Settings.setTheme(5);
		Settings.applySettings();
		try {
			openFromSearchList("sea");
			assertTrue(contrastAtTop() >= 128);
		} finally {
			Settings.setTheme(0);
			Settings.applySettings();
		}
	}

	@Test
	public void fireOnAdvancedSearchListWordShowsItsArticle() {
		final DictionaryListScreen results = UniDict.advancedSearchWindow.panel;
		onEventThread(new Runnable() {
			public void run() {
				TestSupport.show(results);
				results.search("yks", true);
			}
		});
		assertEquals("sky", results.list.getSelected().text);
		fire();

		assertEquals("sky", heading());
		assertEquals(0x808080, piece("n.").link.foregroundColor);
	}

	@Test
	public void entryWithABrokenCharacterReferenceShowsAnEmptyPage() {
		openFromSearchList("sharp");
		assertSame(article, UniDict.getCurrent());
		assertEquals(0, pieces().size());
	}

	@Test
	public void wordMissingFromDictShowsNotFound() {
		openFromSearchList("sun");
		assertEquals("sun", heading());
		assertEquals(2, pieces().size());
		assertEquals("Не найдено", ((Piece) pieces().elementAt(1)).text());
	}

	@Test
	public void upAndDownScrollALongArticle() {
		openFromSearchList("star");
		int lineHeight = Theme.plainFont.getHeight();
		key(TestSupport.DOWN);
		key(TestSupport.DOWN);
		assertEquals(2 * lineHeight, view().getY());
		key(TestSupport.UP);
		assertEquals(lineHeight, view().getY());

		// Scrolling stops where the last line is at the bottom, and at the top
		for (int i = 0; i < 100; i++)
			key(TestSupport.DOWN);
		Renderer view = view();
		assertEquals(view.getItem(0).getHeight() - view.getHeight(), view.getY());
		for (int i = 0; i < 100; i++)
			key(TestSupport.UP);
		assertEquals(0, view().getY());
	}

	@Test
	public void linkReachedByKeysAndFireOpensItsWord() {
		openFromSearchList("sea");
		Link ship = piece("ship").link;
		assertFalse(ship.focused);
		key(TestSupport.DOWN);
		assertTrue(ship.focused);
		assertEquals(0, view().getY());

		key(TestSupport.FIRE);
		settle();
		assertEquals("ship", heading());
		assertEquals(0x000080, piece("n.").link.foregroundColor);
		assertEquals(0x808080, piece("see").link.foregroundColor);

		// Back up past the first link leaves none focused
		key(TestSupport.DOWN);
		assertTrue(piece("sea").link.focused);
		key(TestSupport.UP);
		assertFalse(piece("sea").link.focused);
	}

	@Test
	public void linkTappedIsFocusedThenOpened() {
		openFromSearchList("sky");
		Piece star = piece("star");
		// A link inside a coloured span keeps the colour
		assertEquals(0x0000FF, star.link.foregroundColor);

		// A tap beside the text hits nothing
		tap(star.textX() - 2, star.textY() + 2);
		assertFalse(star.link.focused);
		tap(star.textX() + 2, star.textY() + 2);
		assertTrue(star.link.focused);
		assertEquals("sky", heading());
		tap(star.textX() + 2, star.textY() + 2);
		settle();
		assertEquals("star", heading());
	}

	@Test
	public void leftSoftKeyTogglesTheMenuThatTakesTheKeys() {
		openFromSearchList("sea");
		Link ship = piece("ship").link;
		key(TestSupport.LEFT_SOFT);
		key(TestSupport.DOWN);
		assertFalse(ship.focused);
		key(TestSupport.LEFT_SOFT);
		key(TestSupport.DOWN);
		assertTrue(ship.focused);
	}

	@Test
	public void rightSoftKeyReturnsToTheWindowItCameFrom() {
		openFromSearchList("sea");
		assertSame(article, UniDict.getCurrent());
		key(TestSupport.RIGHT_SOFT);
		settle();
		assertSame(UniDict.getScreen(), UniDict.getCurrent());
		assertSame(UniDict.searchWindow, UniDict.getCurrentWindow());
	}

	@Test
	public void textIsWrappedAtSpacesAndALongWordAtTheEdge() {
		openFromSearchList("skyline");
		int width = AppContext.getInstance().getWidth();
		Piece word = piece("sky" + repeat('y', 60) + "line");
		assertTrue(word.link.lines.size() > 2);
		assertEquals(word.text(), concat(word.link.lines));
		Piece gray = piece("the outline of the buildings of a city seen against the sky");
		assertTrue(gray.link.lines.size() > 1);
		Vector all = pieces();
		for (int i = 0; i < all.size(); i++) {
			Link link = ((Piece) all.elementAt(i)).link;
			for (int j = 0; j < link.lines.size(); j++) {
				String line = (String) link.lines.elementAt(j);
				assertTrue(line, link.style.stringWidth(line) <= width);
				assertFalse(line, line.indexOf("  ") >= 0);
				// A line that starts at the left edge does not start with a space
				if (j > 0)
					assertFalse(line, line.startsWith(" "));
			}
		}
	}

	private static String concat(Vector lines) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < lines.size(); i++)
			b.append(lines.elementAt(i));
		return b.toString().trim();
	}

	private static String repeat(char c, int n) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < n; i++)
			b.append(c);
		return b.toString();
	}
}
