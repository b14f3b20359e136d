/*
 * Tests here drive the running app through TestSupport: install starts it once, waits for the
 * splash window to go and installs four test folders, and reset empties the dictionary list and
 * restores instant search and the clear key before and after every test. The helpers chain
 * together: menu shows the dictionary menu, choose walks its list with DOWN and presses FIRE, type
 * presses digit keys with pauses, open adds a URL and chooses it, and shows waits until the result
 * list matches. The later tests skip the screens and call Dictionary directly on a folder URL.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import main.UniDict;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Adding, listing and choosing dictionaries, searching as you type, the description and
 * the advanced search, on the dictionaries under src/test/resources (ru1251 in WINDOWS-1251,
 * ruutf8 the same in UTF-8, en for the phonetic codes).
 */
public class DictionaryTest {
	/**
	 * Folder URLs from TestSupport.installFolder, set once by install and shared by every test,
	 * both for Settings.addDictionary and for new Dictionary.
	 */
	private static String ru1251, ruutf8, en, uk;

	@BeforeClass
	public static void install() {
		TestSupport.start();
		// Installing waits until the current window is no longer the splash window.
		TestSupport.waitFor(() -> UniDict.getCurrentWindow() != UniDict.splashWindow);
		ru1251 = TestSupport.installFolder("ru1251", "ru1251");
		ruutf8 = TestSupport.installFolder("ruutf8", "ruutf8");
		en = TestSupport.installFolder("en", "en");
		uk = TestSupport.installFolder("uk", "uk");
	}

	@Before
	@After
	public void reset() {
		// Called before the list is changed, as menu also does before showing the dictionary menu.
		TestSupport.scannersDone();
		// Every stored dictionary is removed, so each test starts from an empty list and adds only
		// the ones it needs.
		String[] words = Settings.getDictionaries();
		for (int i = 0; i < words.length; i++)
			Settings.removeDictionary(words[i]);
		// Instant search on and clear key -8 are what the typing tests expect; a test that turns
		// instant search off is undone here after it.
		Settings.setInstantSearch(true);
		Settings.setClearKey(-8);
		Settings.applySettings();
	}

	/** Shows the dictionary menu afresh and waits until it lists the given name. */
	private static DictMenuScreen menu(final String name) {
		TestSupport.scannersDone();
		TestSupport.show(UniDict.settingsWindow);
		// The settings window is shown first and the dictionary menu after it, each through
		// TestSupport.show.
		final DictMenuScreen menu = (DictMenuScreen) TestSupport.show(UniDict.dictManageWindow);
		// names gives "|Добавить|English|", so searching for "|" + name + "|" matches only a whole
		// entry, never part of a longer name.
		assertTrue(TestSupport.waitFor(() -> names(menu.commandList).indexOf("|" + name + "|") >= 0));
		return menu;
	}

	private static String names(ScrollableList list) {
		StringBuffer s = new StringBuffer("|");
		for (int i = 0; i < list.items.size(); i++)
			s.append(list.getItem(i).text).append('|');
		return s.toString();
	}

	/** Moves the selection of the list down to the entry and presses FIRE on it. */
	private static void choose(ScrollableList list, String entry) {
		TestSupport.paint();
		// The loop is bounded by the item count, so an entry that is missing stops it after
		// items.size() presses and the assertion below fails instead of looping forever.
		for (int i = 0; i < list.items.size() && !entry.equals(list.getSelected().text); i++)
			TestSupport.press(TestSupport.DOWN);
		assertEquals(entry, list.getSelected().text);
		TestSupport.press(TestSupport.FIRE);
	}

	/** Types digit keys; a space waits until the pending letter is committed. */
	private static void type(String keys) throws InterruptedException {
		for (int i = 0; i < keys.length(); i++) {
			// For example "22 33" presses 2 twice, waits a second, then presses 3 twice.
			if (keys.charAt(i) == ' ')
				Thread.sleep(1000);
			else
				TestSupport.press(keys.charAt(i));
		}
	}

	private static DictionaryScreen open(String url, String name) {
		Settings.addDictionary(url);
		choose(menu(name).commandList, name);
		// Choosing a dictionary must leave the search window current, which every caller of open
		// relies on.
		assertSame(UniDict.searchWindow, UniDict.getCurrentWindow());
		return UniDict.searchWindow;
	}

	private static boolean shows(final DictionaryScreen screen, final String words) {
		// Results are joined with single spaces so the expected string is compared word by word,
		// in order.
		return TestSupport.waitFor(() -> words.equals(String.join(" ", screen.results)));
	}

	@Test
	public void fileBrowserAddsTheChosenFolder() {
		DictMenuScreen menu = menu("Добавить");
		choose(menu.commandList, "Добавить");
		FileSelection browser = menu.fileBrowser;
		assertSame(browser, UniDict.getCurrentWindow());
		// ".." is chosen until the path is "/", so the walk works from whatever folder the browser
		// starts in.
		while (!"/".equals(browser.path))
			choose(browser.fileList, "..");
		choose(browser.fileList, "c/");
		choose(browser.fileList, "ru1251/");
		assertEquals("c/ru1251/", browser.path);
		// Going up from c/ru1251/ gives c/, checking that ".." drops one folder.
		choose(browser.fileList, "..");
		assertEquals("c/", browser.path);
		choose(browser.fileList, "ru1251/");
		choose(browser.fileList, "desc.dct");

		assertSame(menu, UniDict.getCurrentWindow());
		// Choosing desc.dct adds its folder under the same URL that installFolder returned for
		// ru1251.
		assertArrayEquals(new String[] { ru1251 }, Settings.getDictionaries());
		menu("Русский ru1251");
	}

	@Test
	public void vanishedFolderIsDropped() {
		// A folder that does not exist is dropped once the menu is shown, from both the menu list
		// and the settings.
		Settings.addDictionary("file:///c/gone/");
		Settings.addDictionary(en);
		DictMenuScreen menu = menu("English");
		assertEquals("|Добавить|English|", names(menu.commandList));
		assertArrayEquals(new String[] { en }, Settings.getDictionaries());
	}

	@Test
	public void choosingDictionaryListsWordsFromFirstLetter() {
		DictionaryScreen screen = open(ru1251, "Русский ru1251");
		assertTrue(shows(screen, "абрикос автобус акула арбуз"));
		assertEquals("а", screen.searchText);
	}

	@Test
	public void ukrainianDictionaryOpenedFirstStartsAtCyrillicA() throws InterruptedException {
		UniDict.searchWindow.searchText = null; // as before any dictionary was opened
		DictionaryScreen screen = open(uk, "Українська");
		assertTrue(shows(screen, "абрикос"));
		// Three presses of 4 and a pause commit one letter, after which the list shows only "кіт".
		type("444 ");
		assertTrue(shows(screen, "кіт"));
	}

	@Test
	public void typingSearchesOnIdleAndClearKeyDeletes() throws InterruptedException {
		DictionaryScreen screen = open(ru1251, "Русский ru1251");
		type("22 33");
		assertTrue(shows(screen, "белка билет блин брат"));
		// The clear key from reset deletes the last letter, leaving "б", and the list widens to
		// every word under it.
		TestSupport.press(-8);
		assertEquals("б", screen.searchText);
		assertTrue(shows(screen, "бабушка банан белка билет блин брат"));

		// Held, the clear key empties the field, even with a letter pending: the next press of the
		// same key starts a new word.
		type("2");
		// keyRepeated stands for holding the key down.
		UniDict.getScreen().keyRepeated(-8);
		type("2 ");
		assertTrue(shows(screen, "абрикос автобус акула арбуз"));
	}

	@Test
	public void withoutInstantSearchKey1Searches() throws InterruptedException {
		// Set before open, so the dictionary is chosen with instant search already off.
		Settings.setInstantSearch(false);
		DictionaryScreen screen = open(ru1251, "Русский ru1251");
		assertTrue(shows(screen, "абрикос автобус акула арбуз"));
		type("22 ");
		// With instant search off, typing alone leaves the list as it was until key 1 is pressed.
		assertEquals("абрикос автобус акула арбуз", String.join(" ", screen.results));
		type("1");
		assertTrue(shows(screen, "бабушка банан белка билет блин брат"));
	}

	@Test
	public void descriptionShowsDescDct() {
		Settings.addDictionary(ru1251);
		DictMenuScreen menu = menu("Русский ru1251");
		TestSupport.paint();
		while (!"Русский ru1251".equals(menu.commandList.getSelected().text))
			TestSupport.press(TestSupport.DOWN);
		// The left soft key opens the menu and FIRE takes its first command, which shows the
		// description Alert.
		TestSupport.press(TestSupport.LEFT_SOFT);
		TestSupport.press(TestSupport.FIRE);

		Alert alert = (Alert) UniDict.getCurrent();
		assertEquals("Русский ru1251", alert.getTitle());
		assertEquals("Русский ru1251\nruen\nТестовый словарь.\n", alert.getString());
		UniDict.setCurrent(UniDict.getScreen());
		// The test waits for the shared screen to come back so the next test does not start on the
		// Alert.
		assertTrue(TestSupport.waitFor(() -> UniDict.getCurrent() == UniDict.getScreen()));
	}

	@Test
	public void advancedSearchListsSoundAlikesAndGoesBack() throws InterruptedException {
		open(en, "English");
		TestSupport.press(TestSupport.LEFT_SOFT);
		TestSupport.press(TestSupport.FIRE);
		assertSame(UniDict.advancedSearchWindow, UniDict.getCurrentWindow());
		// A window of its own, so that no earlier text or selection is left in it.
		SearchOptionsScreen options = (SearchOptionsScreen) TestSupport.show(new SearchOptionsScreen());
		// The digit keys with pauses spell "schmit" in the new window's caption.
		type("7777222 44 6444 8 ");
		assertEquals("schmit", options.caption);

		// Down from the heading to "Metaphone", the third code.
		TestSupport.paint();
		for (int i = 0; i < 3; i++)
			TestSupport.press(TestSupport.DOWN);
		TestSupport.paint();
		TestSupport.press(TestSupport.FIRE);
		assertSame(options.panel, UniDict.getCurrentWindow());
		assertEquals("schmid schmit", String.join(" ", options.panel.words));

		TestSupport.press(TestSupport.RIGHT_SOFT);
		assertSame(UniDict.advancedSearchWindow, UniDict.getCurrentWindow());
	}

	private static Dictionary load(String url) {
		return new Dictionary(url);
	}

	@Test
	public void bothEncodingsReadTheSameWordsAndArticles() {
		String[] urls = { ru1251, ruutf8 };
		for (int i = 0; i < urls.length; i++) {
			Dictionary d = load(urls[i]);
			// Both Russian encodings report language 1, the English dictionary 0.
			assertEquals(1, d.getLanguageId());
			assertEquals("нос нота", String.join(" ", d.findWords("нос", 10)));
			assertEquals("pine\n", d.lookup("сосна"));
		}
	}

	@Test
	public void multiPartListPicksThePartAndTopsUpFromTheNext() {
		Dictionary d = load(ru1251);
		// The second argument caps the count: "бел" with 3 gives the three words starting at
		// белка.
		assertEquals("белка билет блин", String.join(" ", d.findWords("бел", 3)));
		assertEquals("билет блин", String.join(" ", d.findWords("би", 2)));
		assertEquals("бабушка банан", String.join(" ", d.findWords("ба", 2)));
		// A missing word gives the words after it; past the last part there are none.
		assertEquals("брат", String.join(" ", d.findWords("бо", 10)));
		// Past the last part the result is the single entry "Не найдено", which lookup also
		// returns for a missing word.
		assertEquals("Не найдено", String.join(" ", d.findWords("бу", 10)));
		// No list for the first letter.
		assertEquals("Не найдено", String.join(" ", d.findWords("жук", 10)));
		assertEquals("сон сосна", String.join(" ", d.findWords("сол", 10)));
	}

	@Test
	public void lookupFindsTheSectionWithinTheIndexBounds() {
		Dictionary d = load(ru1251);
		assertEquals("apricot\n", d.lookup("абрикос"));
		assertEquals("banana\n", d.lookup("банан"));
		assertEquals("squirrel\n", d.lookup("белка"));
		assertEquals("pine\n", d.lookup("сосна"));
		// An article keeps its blank lines and markup as stored, each line ending in "\n".
		assertEquals("shark\n\n<sg>fish</s>\n", d.lookup("акула"));
		assertEquals("Не найдено", d.lookup("аа"));
		assertEquals("Не найдено", d.lookup("ток"));
		assertEquals("Не найдено", d.lookup("бобр"));
		// A dictionary without dict/index.dct has no articles.
		assertEquals("Не найдено", load(uk).lookup("абрикос"));
	}

	@Test
	public void eachFilterTakesItsWords() {
		Dictionary d = load(en);
		assertEquals(0, d.getLanguageId());
		String[] expected = { "sand schmid schmit shmit smith sumit", "schmid schmit shmit sumit", "schmid schmit",
				"schmid schmit shmit" };
		for (int i = 0; i < expected.length; i++)
			assertEquals("algorithm " + i, expected[i], String.join(" ", d.findWordsByAlgorithm("schmit", i, 20)));
		// With true the result is only "schmit"; with false it grows to three words, and a limit
		// of 1 keeps only the first of them.
		assertEquals("schmit", String.join(" ", d.findWordsByLetters("tim-chs", true, 20)));
		assertEquals("schmit shmit smith", String.join(" ", d.findWordsByLetters("tim-chs", false, 20)));
		assertEquals("schmit", String.join(" ", d.findWordsByLetters("tim-chs", false, 1)));

		Dictionary ru = load(ru1251);
		assertEquals("нос сон", String.join(" ", ru.findWordsByLetters("сно", true, 20)));
		assertEquals("брат нос нота сок сон", String.join(" ", ru.findWordsByLetters("Кнотсоабр", false, 20)));
	}

	@Test
	public void onlyCapitalsAreUpperLetters() {
		// Russian capitals including Ё count as upper letters, and so does the Latin S.
		assertTrue(CyrillicTransliterator.isUpperLetter('К') && CyrillicTransliterator.isUpperLetter('Ё')
				&& CyrillicTransliterator.isUpperLetter('S'));
		assertFalse(CyrillicTransliterator.isUpperLetter('к') || CyrillicTransliterator.isUpperLetter('ё')
				|| CyrillicTransliterator.isUpperLetter('s'));
	}
}
