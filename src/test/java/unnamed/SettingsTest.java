/*
 * Works the settings window with keys and TextBox commands, then checks both the stored Settings
 * values and what they change in Theme, CommandBuilder and Keys. Every test begins and ends with
 * defaults, which writes the default values and an empty dictionary list back to the store, so no
 * test depends on the order the tests run in. Values shown in the window are stored only when the
 * apply soft key is pressed, while Back and the TextBox back command store nothing. Storing and
 * then loading the dictionary record stands in for an exit followed by a restart.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import main.UniDict;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The settings window shows, stores and applies the settings, and they survive a restart.
 */
public class SettingsTest {
	@BeforeClass
	public static void start() {
		TestSupport.start();
		// The splash window changes the current window on its own, so the tests wait until it has
		// gone.
		TestSupport.waitFor(() -> UniDict.getCurrentWindow() != UniDict.splashWindow);
	}

	/** Starts from the defaults and puts them back for the other tests. */
	@Before
	@After
	public void defaults() {
		// A scanner that is still running could change the dictionary list while it is being
		// reset.
		TestSupport.scannersDone();
		Settings.setTheme(0);
		Settings.setInstantSearch(true);
		Settings.setClearKey(-8);
		Settings.setShowMiddleSoft(true);
		Settings.setCharSpacing(2);
		Settings.setLineSpacing(2);
		Settings.setAlphabetSorting(false);
		Settings.setReverseOrder(false);
		String[] words = Settings.getDictionaries();
		for (int i = 0; i < words.length; i++)
			Settings.removeDictionary(words[i]);
		// applySettings passes the defaults on to Theme, CommandBuilder and Keys, and
		// saveDictionary writes them to the store.
		Settings.applySettings();
		Settings.saveDictionary();
		UniDict.setCurrent(UniDict.getScreen());
	}

	/** Builds a settings window from the stored values and shows it. */
	private static SearchSettingsWindow window() {
		TestSupport.show(UniDict.dictManageWindow);
		TestSupport.scannersDone();
		// The window reads the stored values when it is built, so it has to be made after the
		// values are set.
		SearchSettingsWindow window = new SearchSettingsWindow();
		TestSupport.show(window);
		TestSupport.paint();
		return window;
	}

	private static void down(int times) {
		for (int i = 0; i < times; i++)
			TestSupport.press(TestSupport.DOWN);
	}

	/** FIRE on the focused text field opens its TextBox; the text is typed and the command run. */
	private static void edit(String text, int commandType) throws Exception {
		TestSupport.press(TestSupport.FIRE);
		// The TextBox is shown through the Display on another thread, so this waits for it instead
		// of checking at once.
		assertTrue(TestSupport.waitFor(() -> UniDict.getCurrent() instanceof TextBox));
		TextBox box = (TextBox) UniDict.getCurrent();
		box.setString(text);
		// The listener is read through reflection because Displayable gives no public way to get
		// it, and calling commandAction runs what the soft key would run.
		Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
		listener.setAccessible(true);
		((CommandListener) listener.invoke(box)).commandAction(new Command("", commandType, 1), box);
		// Both OK and BACK return to the canvas.
		assertTrue(TestSupport.waitFor(() -> UniDict.getCurrent() == UniDict.getScreen()));
	}

	@Test
	public void windowShowsStoredValues() {
		Settings.setTheme(3);
		Settings.setInstantSearch(false);
		Settings.setClearKey(-12);
		Settings.setCharSpacing(4);
		Settings.setReverseOrder(true);
		SearchSettingsWindow w = window();
		for (int i = 0; i < w.themeGroup.items.size(); i++)
			assertEquals(i == 3, ((ToggleItem) w.themeGroup.items.elementAt(i)).selected);
		assertFalse(w.instantSearchItem.checked);
		assertTrue(w.middleKeyItem.checked);
		assertEquals(-12, w.clearKeySelector.keyCode);
		assertEquals("4", w.alphaIntervalItem.text);
		assertEquals("2", w.multiLineIntervalItem.text);
		assertFalse(w.alphabeticalDictsItem.checked);
		assertTrue(w.reverseOrderItem.checked);
	}

	@Test
	public void applyStoresAndAppliesEveryValue() throws Exception {
		SearchSettingsWindow w = window();
		// Four DOWN presses move the focus from the first theme to the one with index 4.
		down(4); // from Orange to Blue
		TestSupport.press(TestSupport.FIRE);
		down(3); // "Показывать среднюю клавишу"
		TestSupport.press(TestSupport.FIRE);
		down(1); // the delete key
		// Key code -12 is captured by the delete key selector.
		TestSupport.press(-12);
		down(1);
		edit("5", Command.OK);
		down(1);
		// A value that is not a number leaves the field at 2.
		edit("x", Command.OK); // not a number: the line spacing stays
		down(1);
		TestSupport.press(TestSupport.FIRE);
		// The character spacing stays 2 until the settings are applied.
		assertEquals(2, Settings.getCharSpacing());

		TestSupport.press(TestSupport.RIGHT_SOFT); // "Применить"
		assertEquals(4, Settings.getTheme());
		// The colours of theme 4 have to reach Theme on apply.
		assertEquals(0xf6f8fc, Theme.backgroundColor);
		assertEquals(0x2050c0, Theme.selectedGradientMid);
		assertFalse(CommandBuilder.showMiddleSoft);
		assertTrue(Keys.isCustomKey(-12));
		assertEquals(5, Settings.getCharSpacing());
		assertEquals(5, Theme.plainFont.charSpacing);
		assertEquals(2, Settings.getLineSpacing());
		assertTrue(Settings.isAlphabetSorting());
		assertFalse(Settings.isReverseOrder());
		// Applying keeps the settings window on screen.
		assertSame(w, UniDict.getCurrentWindow());
	}

	@Test
	public void textBoxBackAndWindowBackStoreNothing() throws Exception {
		SearchSettingsWindow w = window();
		down(9); // the letter spacing
		edit("7", Command.BACK);
		// The back command leaves the field at 2 and does not use the typed 7.
		assertEquals("2", w.alphaIntervalItem.text);
		down(3);
		TestSupport.press(TestSupport.FIRE);
		assertTrue(w.reverseOrderItem.checked);

		TestSupport.press(TestSupport.LEFT_SOFT); // "Назад"
		assertNotSame(w, UniDict.getCurrentWindow());
		// The checkbox was ticked, but leaving with Back left the stored value false.
		assertFalse(Settings.isReverseOrder());
	}

	@Test
	public void settingsAndDictionaryListSurviveRestart() {
		Settings.setTheme(2);
		Settings.setLineSpacing(6);
		Settings.addDictionary("file:///c/one/");
		Settings.addDictionary("file:///c/two/");
		Settings.saveDictionary(); // what UniDict.exit does

		Settings.setTheme(5);
		Settings.setLineSpacing(1);
		Settings.removeDictionary("file:///c/one/");
		// Loading puts back the values saved before the changes: theme 2, line spacing 6 and both
		// dictionaries in the order they were added.
		Settings.loadDictionary(); // what startApp does
		assertEquals(2, Settings.getTheme());
		assertEquals(6, Settings.getLineSpacing());
		assertArrayEquals(new String[] { "file:///c/one/", "file:///c/two/" }, Settings.getDictionaries());
	}

	@Test
	public void themeFileElementsWithShortNamesAreFound() {
		XmlParser xml = new XmlParser();
		xml.parse("<xml><root><ab><c v=\"1\"/></ab><static background=\"fbfaf7\"/></root></xml>");
		// Both elements are found by their path, and the attribute value appears as the text of
		// the first sense.
		assertEquals("1", xml.findElement("xml/root/ab/c").senses[0].text);
		assertEquals("fbfaf7", xml.findElement("xml/root/static").senses[0].text);
	}

	@Test
	public void dictionaryOrderIsAlphabeticalAndOrReversed() {
		String[] paths = { "file:///c/Рус/", "file:///c/dict/", "file:///c/abc/", "file:///c/Dict1/", "file:///c/бел/" };
		for (int i = 0; i < paths.length; i++)
			Settings.addDictionary(paths[i]);
		Settings.setAlphabetSorting(true);
		// The expected order is the sorted one, and capital letters do not put Dict1 before dict.
		String[] sorted = { "file:///c/abc/", "file:///c/бел/", "file:///c/dict/", "file:///c/Dict1/", "file:///c/Рус/" };
		assertArrayEquals(sorted, Settings.getDictionaries());
		Settings.setReverseOrder(true);
		String[] reversed = new String[sorted.length];
		for (int i = 0; i < sorted.length; i++)
			reversed[i] = sorted[sorted.length - 1 - i];
		assertArrayEquals(reversed, Settings.getDictionaries());
		Settings.setAlphabetSorting(false);
		// With sorting turned off and reverse order still on, the order is the reverse of adding,
		// so the last path added comes first.
		assertEquals("file:///c/бел/", Settings.getDictionaries()[0]);
	}
}
