/*
 * Drives the running dictionary MIDlet through the shared canvas with simulated keys, pointer taps
 * and paints, then checks which window is current and what the controls hold. Every test shares
 * one started program, so each first shows the window it needs rather than relying on where the
 * last test left off. Menu tests add the English test dictionary once and wait for scanner threads
 * both before and after showing the menu, so that the list holds exactly two rows. Font checks
 * swap Theme.plainFont for a recorder that stores each character and its x, and put the real font
 * back afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.TestSupport.DOWN;
import static unnamed.TestSupport.FIRE;
import static unnamed.TestSupport.LEFT_SOFT;
import static unnamed.TestSupport.RIGHT_SOFT;
import static unnamed.TestSupport.UP;
import static unnamed.TestSupport.press;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import main.UniDict;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The windows as scenes on the MainCanvas, their soft-key bars, popups and controls.
 */
public class ScreensTest {
	/**
	 * The file URL of the installed English dictionary; null until the first showMenuWithEnglish
	 * call installs and registers it.
	 */
	private static String english;

	@BeforeClass
	public static void startApp() {
		TestSupport.start();
		// The start-up splash closes itself; the tests begin behind it.
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// Waiting here keeps the splash's own timer from changing the window in the middle
				// of a later test.
				return !(scene() instanceof SplashScreen);
			}
		});
	}

	private static BaseScreen scene() {
		return UniDict.getCurrentWindow();
	}

	private static CommandBuilder bar() {
		return scene().header;
	}

	/** The English test dictionary, added once, listed on the dictionary menu. */
	private static void showMenuWithEnglish() {
		// The dictionary is registered only once because Settings keeps it for the whole run.
		if (english == null) {
			english = TestSupport.installFolder("en", "en");
			Settings.addDictionary(english);
		}
		// The menu lists the dictionaries each time it is shown anew, on a DictionaryScanner thread;
		// one still running from an earlier show would add to the new list.
		TestSupport.scannersDone();
		// Showing the file browser first makes the menu be shown anew, so it rebuilds its list.
		TestSupport.show(UniDict.dictManageWindow.fileBrowser);
		TestSupport.show(UniDict.dictManageWindow);
		TestSupport.scannersDone();
		// The two rows are the add row at index 0 and the English dictionary after it.
		assertEquals(2, UniDict.dictManageWindow.commandList.items.size());
	}

	/** Chooses the English dictionary on the menu, which opens the search window. */
	private static DictionaryScreen openEnglish() {
		showMenuWithEnglish();
		// DOWN moves the selection from the add row to English.
		press(DOWN);
		press(FIRE);
		assertSame(UniDict.searchWindow, scene());
		return UniDict.searchWindow;
	}

	private static void typeS() {
		// Four presses of the 7 key followed by one release give the letter s, as the assertions
		// after each typeS call show.
		for (int i = 0; i < 4; i++)
			TestSupport.canvas().keyPressed('7');
		TestSupport.canvas().keyReleased('7');
	}

	@Test
	public void splashFillsForAboutTwoSecondsThenShowsMenuAndSkipGoesAtOnce() {
		long start = System.currentTimeMillis();
		TestSupport.show(new SplashScreen());
		TestSupport.paint();
		assertTrue(scene() instanceof SplashScreen);
		assertTrue(TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return scene() == UniDict.dictManageWindow;
			}
		}));
		// 1500 ms is a loose lower bound that still shows the splash waited and did not close at
		// once.
		assertTrue(System.currentTimeMillis() - start >= 1500);

		TestSupport.show(new SplashScreen());
		press(LEFT_SOFT); // Пропустить
		assertSame(UniDict.dictManageWindow, scene());
	}

	@Test
	public void menuSoftKeyOpensPopupThatTakesEveryKeyRunsAnItemAndCloses() {
		showMenuWithEnglish();
		ScrollableList list = UniDict.dictManageWindow.commandList;
		press(LEFT_SOFT);
		press(LEFT_SOFT); // closes it again
		press(DOWN);
		// The popup was opened and closed with no effect, so DOWN reaches the list and moves from
		// the add row to English.
		assertEquals("English", list.getSelected().text);

		press(LEFT_SOFT);
		// While the popup is open, UP moves inside the popup and wraps from its first row to its
		// last, leaving the list selection alone.
		press(UP); // wraps to Выход
		press(UP); // Свернуть
		press(UP); // Настройки
		assertEquals("English", list.getSelected().text);
		press(FIRE);
		assertSame(UniDict.settingsWindow, scene());
		press(LEFT_SOFT); // Назад
		assertSame(UniDict.dictManageWindow, scene());
		TestSupport.scannersDone();
		// The popup is closed again, so this DOWN goes to the list.
		press(DOWN); // the popup closed when its item ran
		assertEquals("English", list.getSelected().text);
	}

	@Test
	public void rightSoftKeyRunsTheWindowsBackItem() {
		TestSupport.show(UniDict.dictManageWindow.fileBrowser);
		press(RIGHT_SOFT); // Назад
		assertSame(UniDict.dictManageWindow, scene());
	}

	@Test
	public void middleLabelIsDrawnOnlyWhenSet() {
		TestSupport.show(UniDict.dictManageWindow);
		boolean saved = CommandBuilder.showMiddleSoft;
		try {
			CommandBuilder.showMiddleSoft = false;
			// The middle third of the bar is the only area compared, so a difference there can
			// come only from the middle label.
			int[] without = middleOfBar(TestSupport.paint());
			CommandBuilder.showMiddleSoft = true;
			int[] with = middleOfBar(TestSupport.paint());
			assertFalse(java.util.Arrays.equals(without, with));
		} finally {
			CommandBuilder.showMiddleSoft = saved;
		}
	}

	private static int[] middleOfBar(Image image) {
		// A third of the canvas width gives the middle third; with a 240 wide canvas, w is 80 and
		// the strip covers x 80 to 159.
		int w = image.getWidth() / 3, h = bar().getHeight();
		int[] rgb = new int[w * h];
		// Scanlength w and the y of image height minus bar height read the bottom strip where the
		// bar is drawn, into a w by h array.
		image.getRGB(rgb, 0, w, w, image.getHeight() - h, w, h);
		return rgb;
	}

	@Test
	public void exitSavesTheDictionaryList() throws Exception {
		showMenuWithEnglish();
		press(RIGHT_SOFT); // Выход
		// Passing false opens only an existing store, so this fails unless exiting wrote the
		// store.
		RecordStore store = RecordStore.openRecordStore("UniDictDictionaries", false);
		try {
			assertTrue(new String(store.getRecord(1), "UTF-8").indexOf(english) >= 0);
		} finally {
			store.closeRecordStore();
		}
	}

	@Test
	public void listTakesUpDownAndFireFromKeypadAndTaps() {
		showMenuWithEnglish();
		ScrollableList list = UniDict.dictManageWindow.commandList;
		press(DOWN);
		assertEquals("English", list.getSelected().text);
		// From the last row, DOWN wraps back to the add row.
		press(DOWN); // wraps
		assertEquals("Добавить", list.getSelected().text);
		press(FIRE);
		assertSame(UniDict.dictManageWindow.fileBrowser, scene());

		showMenuWithEnglish();
		TestSupport.paint();
		ConnectionTask add = list.getItem(0);
		// The tap lands 2 pixels inside the add row's top-left corner, using the row position set
		// by the paint just before.
		TestSupport.tap(add.x + 2, add.y + 2);
		assertSame(UniDict.dictManageWindow.fileBrowser, scene());
	}

	@Test
	public void searchWindowTypesDigitsWhileUpDownFireWorkTheList() {
		final DictionaryScreen search = openEnglish();
		typeS();
		// The assertion below shows that the 1 key adds nothing to the search text.
		press('1');
		assertEquals("s", search.searchText);
		assertTrue(TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// lastQuery equal to "s" means the results belong to the current text and not to
				// an earlier search.
				return search.results != null && search.results.length > 1 && "s".equals(search.lastQuery);
			}
		}));
		press(DOWN);
		// UP and DOWN move the result list but leave the typed text unchanged.
		assertEquals(search.results[1], search.resultList.getSelected().text);
		assertEquals("s", search.searchText);
		press(UP);
		assertEquals(search.results[0], search.resultList.getSelected().text);
	}

	@Test
	public void advancedSearchTreeTakesUpDownFireWhileFieldTypes() {
		openEnglish();
		TestSupport.show(UniDict.advancedSearchWindow);
		TestSupport.paint();
		typeS();
		// The typed text goes to the field and is shown as the window caption.
		assertEquals("s", UniDict.advancedSearchWindow.caption);
		press(DOWN); // Soundex
		press(FIRE);
		assertSame(UniDict.advancedSearchWindow.panel, scene());
		// Opening an option keeps the typed caption.
		assertEquals("s", UniDict.advancedSearchWindow.caption);
	}

	@Test
	public void settingsControlsAreChosenAndChangedByKeypadAndTap() {
		// A fresh window is built so that its controls begin from the stored settings, with focus
		// on the first theme.
		final SearchSettingsWindow w = new SearchSettingsWindow();
		TestSupport.show(UniDict.dictManageWindow);
		TestSupport.show(w);
		TestSupport.paint();

		press(DOWN);
		press(FIRE); // second theme
		assertTrue(((ToggleItem) w.themeGroup.items.elementAt(1)).selected);
		assertFalse(((ToggleItem) w.themeGroup.items.elementAt(0)).selected);

		// Five more DOWN presses lead to the instant search checkbox.
		for (int i = 0; i < 5; i++)
			press(DOWN); // Поиск при вводе
		boolean checked = w.instantSearchItem.checked;
		press(FIRE);
		assertEquals(!checked, w.instantSearchItem.checked);

		press(DOWN);
		press(DOWN); // the delete key selector
		press(FIRE);
		// The key selector ignores digit keys, so 5 is dropped and the next key, *, becomes its
		// key code.
		press('5'); // digits are not taken
		press('*');
		assertEquals('*', w.clearKeySelector.keyCode);

		TestSupport.paint();
		checked = w.middleKeyItem.checked;
		// The tap lands 5 by 3 pixels inside the checkbox, using the position set by the paint
		// just before.
		TestSupport.tap(w.middleKeyItem.getX() + 5, w.middleKeyItem.getY() + 3);
		assertEquals(!checked, w.middleKeyItem.checked);
	}

	@Test
	public void tapsOnTheBarAndPopupRowsWorkAndBesideThePopupDoNotReachTheList() {
		showMenuWithEnglish();
		MainCanvas canvas = TestSupport.canvas();
		TestSupport.paint();
		// barY is the vertical middle of the soft-key bar at the bottom of the canvas.
		int barTop = canvas.getHeight() - bar().getHeight(), barY = barTop + bar().getHeight() / 2;

		// A tap in the middle of the bar runs nothing, so the window stays as it was.
		TestSupport.tap(canvas.getWidth() / 2, barY); // middle of the bar
		assertSame(UniDict.dictManageWindow, scene());

		TestSupport.tap(2, barY); // Меню
		// This tap near the top right corner is outside the popup; it must only close the popup
		// and not select a list row.
		TestSupport.tap(canvas.getWidth() - 3, 3); // beside the popup, over the list: closes it
		assertSame(UniDict.dictManageWindow, scene());
		press(DOWN);
		assertEquals("English", UniDict.dictManageWindow.commandList.getSelected().text);

		TestSupport.tap(2, barY); // Меню
		// One popup row is the font height plus 2; with a font 12 high, the row is 14 and the tap
		// lands at barTop minus 36, in the third row up from the bar.
		int row = Theme.plainFont.getHeight() + 2;
		TestSupport.tap(4, barTop - 2 * row - row / 2 - 1); // Настройки, second of four rows
		assertSame(UniDict.settingsWindow, scene());
	}

	@Test
	public void settingsFocusSkipsLabelsScrollsIntoViewAndStopsAtTheEnd() {
		SearchSettingsWindow w = new SearchSettingsWindow();
		TestSupport.show(UniDict.dictManageWindow);
		TestSupport.show(w);
		TestSupport.paint();
		int barTop = TestSupport.canvas().getHeight() - bar().getHeight();
		// Thirty presses are more than the window has focusable controls, so focus must stop at
		// the last one and not wrap.
		for (int i = 0; i < 30; i++) {
			press(DOWN);
			TestSupport.paint();
		}
		assertTrue(w.reverseOrderItem.isPressed());
		assertFalse(w.alphabeticalDictsItem.isPressed());
		// The last control must have been scrolled into the area above the bar.
		assertTrue(w.reverseOrderItem.getY() + w.reverseOrderItem.getHeight() <= barTop);
		assertTrue(w.reverseOrderItem.getY() >= 0);

		press(UP);
		assertTrue(w.alphabeticalDictsItem.isPressed());
		// One UP passes over a label that cannot take focus.
		press(UP); // over the label to the second spacing field
		assertTrue(w.multiLineIntervalItem.isPressed());
	}

	/** A font of 6 x 12 cells that records each character drawn and where it starts. */
	private static final class RecordingFont extends TextRenderer {
		/**
		 * Characters in the order drawn; xs holds the x where each one starts.
		 */
		final StringBuffer chars = new StringBuffer();
		final ArrayList<Integer> xs = new ArrayList<Integer>();

		/**
		 * Nothing is drawn; the call is only recorded.
		 */
		public void drawChar(Graphics g, char ch, int x, int y) {
			chars.append(ch);
			xs.add(x);
		}

		public int charWidth(char ch) {
			return 6;
		}

		public int getHeight() {
			return 12;
		}
	}

	/** Paints the control, or the whole canvas when it is null, with a RecordingFont. */
	private static RecordingFont paintWithRecordingFont(Component control) {
		RecordingFont font = new RecordingFont();
		// The font is restored in finally so that later tests draw with the real font even when
		// painting throws.
		TextRenderer saved = Theme.plainFont;
		Theme.plainFont = font;
		try {
			if (control == null)
				TestSupport.paint();
			else
				control.paint(Image.createImage(240, 320).getGraphics());
		} finally {
			Theme.plainFont = saved;
		}
		return font;
	}

	/** Places a control on the menu window at x 10, y 0 with the given width. */
	private static Component placed(Component control, int width) {
		// An owner window is set because the control is painted outside any window's layout.
		control.setOwner(UniDict.dictManageWindow);
		control.setX(10);
		control.setY(0);
		control.setWidth(width);
		return control;
	}

	@Test
	public void aWordLongerThanALabelOrFieldBreaksInsideItsBoxWithoutRepeatingALetter() {
		String word = "жжжжжжжжжжжжжжжжжжжжжжжжжжжжжжжжжжжжжжжж";
		TextInput input = new TextInput((byte) 0);
		input.text = word;
		Component[] boxes = { new TextLabel(word), input };
		for (int i = 0; i < boxes.length; i++) {
			RecordingFont font = paintWithRecordingFont(placed(boxes[i], 60));
			// Each character is drawn once and in order, so the wrapping neither drops nor repeats
			// letters.
			assertEquals(word, font.chars.toString());
			for (int j = 0; j < font.xs.size(); j++)
				assertTrue(font.xs.get(j) >= 10 + 3 && font.xs.get(j) + 6 <= 10 + 60 - 3);
		}
	}

	@Test
	public void aTitleWiderThanANarrowToggleOrCheckBoxIsCutToAnEllipsis() {
		Component[] items = { new ToggleItem("Оранжевая тема"), new CheckBox("Поиск при вводе") };
		for (int i = 0; i < items.length; i++)
			assertEquals("...", paintWithRecordingFont(placed(items[i], 20)).chars.toString());
	}

	@Test
	public void listRowRunsItsWorkerOnAThreadOfItsOwnEachTime() {
		showMenuWithEnglish();
		final Vector ran = new Vector();
		ConnectionTask row = new ConnectionTask("row");
		row.worker = new Thread() {
			public void run() {
				ran.addElement(Thread.currentThread());
			}
		};
		UniDict.dictManageWindow.commandList.addItem(row);
		TestSupport.paint();
		// The new row was added last, so UP wraps from the add row onto it.
		press(UP); // wraps to the new last row
		press(FIRE);
		press(FIRE);
		// press waits for the rows' worker threads, so both runs are recorded by the time this is
		// checked; neither ran on the test thread.
		assertEquals(2, ran.size());
		assertFalse(ran.contains(Thread.currentThread()));
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class, so the named field must be declared
		// there and not in a superclass.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void treeDrawsParentIconsAndATapBelowItsRowsChoosesNothing() throws Exception {
		openEnglish();
		SearchOptionsScreen options = (SearchOptionsScreen) TestSupport.show(new SearchOptionsScreen());
		// The first component's second child is the tree of search options.
		Vector children = (Vector) field(options.components.elementAt(0), "children");
		TreeView tree = (TreeView) children.elementAt(1);
		RecordingFont font = paintWithRecordingFont(null);
		DownloadTask heading = (DownloadTask) ((Vector) field(tree, "items")).elementAt(0);
		int icon = ImageCache.getImage("/img/tree/plus.png").getWidth();
		// The heading's name must begin one plus-icon width to the right of the row's x.
		assertEquals(heading.x + icon, (int) font.xs.get(font.chars.indexOf(heading.name)));

		TestSupport.paint();
		boolean expanded = heading.expanded;
		// rowsEnd is the bottom of the last visible row: the first row's y plus the number of
		// visible rows times the row height.
		int rowsEnd = heading.y + ((Vector) field(tree, "visibleItems")).size() * heading.height;
		// The tap is halfway between the last row and the tree's bottom edge, where there is no
		// row.
		TestSupport.tap(tree.getX() + 10, (rowsEnd + tree.getY() + tree.getHeight()) / 2);
		press(FIRE); // on the heading, still the chosen row
		assertEquals(0, field(tree, "selected"));
		// FIRE acted on the heading, so it flipped between expanded and collapsed.
		assertEquals(!expanded, heading.expanded);
	}
}
