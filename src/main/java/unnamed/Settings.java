/*
 * Keeps the application's settings and its list of dictionaries in two RMS record stores, exposed
 * through static methods. loadDictionary loads the settings and rebuilds the list from record 1 of
 * the dictionary store, and saveDictionary writes the settings to record 1 of their store and then
 * saves the list. Typed getters take a stored value first and fall back to DefaultSettings. An
 * unknown name throws IllegalArgumentException. Setters write strings through
 * settingsStore.setValue, and applySettings pushes the current values into CommandBuilder, Keys
 * and Theme.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class Settings {
	private static Properties settingsStore = new Properties("UniDictSettings");
	private static WordList dictionaryStore = new WordList("UniDictDictionaries"); 
	
	private Settings() {}

	/**
	 * Settings load first, and the list is emptied before reading, so a failure below leaves
	 * loaded settings and an empty list.
	 */
	public final static void loadDictionary() {
		settingsStore.load();
		
		WordList dictionaryStore = Settings.dictionaryStore;
		dictionaryStore.removeAllElements();

		RecordStore store = null;
		DataInputStream in;
		
		// Any exception opening the store or reading record 1, e.g. a new store with no records,
		// ends the load; closing is attempted under its own catch.
		try {
			// open/create records storage
			store = RecordStore.openRecordStore(dictionaryStore.storeName, true);
			
			// read table of dictionaries
			in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
		} catch (Exception e1) {
			try {
				store.closeRecordStore();
			} catch (Exception e) {}
			return;
		}

		try {
			// Each entry is one readUTF string read until the buffer is used up; an IOException
			// keeps the entries read so far.
			while (in.available() > 0)
				dictionaryStore.addString(in.readUTF());
		} catch (IOException e) {}
		
		try {
			in.close();
			store.closeRecordStore();
		} catch (Exception e) {}
    }

	/**
	 * Writes the settings to record 1 as "key = value" UTF strings, then the dictionary list to its
	 * own store. Keys and values are walked in step, so both enumerations must follow the same
	 * order.
	 */
	public final static void saveDictionary() {
		Properties settingsStore = Settings.settingsStore;
		
		Enumeration keys = settingsStore.keys();
		Enumeration values = settingsStore.elements();
		
		RecordStore store = null;
		try {
			// Opens the store, creating it when absent.
			store = RecordStore.openRecordStore(settingsStore.storeName, true);
		} catch (RecordStoreException e) {}
		
		byte[] b = null;
		
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bo);

		while (keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			String value = (String)values.nextElement();
			
			try {
				// Each pair becomes one UTF string with spaces around the sign, e.g. "Theme = 2".
				o.writeUTF(key + " = " + value);
			} catch (Exception e3) {}
		}
		
		try {
			o.flush();
			b = bo.toByteArray();
			o.close();

			// save value
			store.setRecord(1, b, 0, b.length);
		} catch (InvalidRecordIDException e13) {
			// create new record if not exist
			try {
				// Record 1 did not exist, so it is added; in a fresh record store the first added
				// record gets id 1.
				store.addRecord(b, 0, b.length);
			} catch (RecordStoreException e1) {}
		} catch (Exception e2) {
		} finally {
			// The store is closed even when writing failed.
			try {
				store.closeRecordStore();
			} catch (Exception e1) {}
		}
		
		// The words are saved after the settings are written.
		dictionaryStore.save();
    }
	
	public final static void addDictionary(String str) {
		// Adds a name only when it is not already listed.
		if (!dictionaryStore.contains(str))
			dictionaryStore.addString(str);
	}
	
	public final static void removeDictionary(String str) {
		dictionaryStore.removeElement(str);
	}
	
	/**
	 * Sorting runs before reversal, so with both flags c, a, b gives a, b, c and then c, b, a. The
	 * key "AplhabetSorting" is spelled the same way in its getter and setter.
	 */
	public final static String[] getDictionaries() {
		String[] words = dictionaryStore.toStringArray();
		if (Settings.getBoolSetting("AplhabetSorting")) {
			AlphabetComparator comparator = new AlphabetComparator();
			// merge sort from a copy back into the word array
			Object[] source = new Object[words.length];
			System.arraycopy(words, 0, source, 0, words.length);
			ArrayUtils.mergeSort(source, words, 0, words.length, 0, comparator);
		}
		if (Settings.getBoolSetting("ReverseOrder"))
			ArrayUtils.reverse(words);
		
		return words;
	}
	
    // theme names
    public final static String[] themeNames = {
		"Orange",
		"Red",
		"LightGreen",
		"Green",
		"Blue",
		"Black"
	};

    /**
     * Supplies a value for any name the store does not contain.
     */
    private final static Hashtable defaults = new DefaultSettings();
    
	private static void putSetting(String name, String value) {
		settingsStore.setValue(name, value);
	}

	private static void putIntSetting(String name, int value) {
		Settings.putSetting(name, String.valueOf(value));
	}

	private static void putBoolSetting(String name, boolean value) {
		Settings.putSetting(name, String.valueOf(value));
	}

	/**
	 * Stored value first, then default; Integer.parseInt throws NumberFormatException on
	 * non-numeric text.
	 */
	private static int getIntSetting(String name) {
		if (settingsStore.containsKey(name))
			return Integer.parseInt(settingsStore.getValue(name));
		
		if (defaults.containsKey(name))
			return Integer.parseInt((String) defaults.get(name));
		
		throw new IllegalArgumentException("Unknown setting name");
	}

	/**
	 * Only the exact text "true" counts as true; any other stored value is false.
	 */
	private static boolean getBoolSetting(String name) {
		if (settingsStore.containsKey(name))
			return settingsStore.getValue(name).equals("true");
		
		if (defaults.containsKey(name))
			return ((String) defaults.get(name)).equals("true");
		
		throw new IllegalArgumentException("Unknown setting name");
	}
	
	public final static int getTheme() {
		return Settings.getIntSetting("Theme");
	}

	public final static boolean isInstantSearch() {
		return Settings.getBoolSetting("InstantSearch");
	}

	public final static int getClearKey() {
		return Settings.getIntSetting("ClearKey");
	}

	public final static boolean isShowMiddleSoft() {
		return Settings.getBoolSetting("ShowMiddleSoft");
	}

	public final static int getCharSpacing() {
		return Settings.getIntSetting("CharSpacing");
	}

	public final static int getLineSpacing() {
		return Settings.getIntSetting("LineSpacing");
	}

	public final static boolean isAlphabetSorting() {
		return Settings.getBoolSetting("AplhabetSorting");
	}

	public final static boolean isReverseOrder() {
		return Settings.getBoolSetting("ReverseOrder");
	}

	public final static int getBufferSize() {
		return Settings.getIntSetting("BufferSize");
	}
	
	////////////////////////////////////////////////////////////////////////////
	public final static void setTheme(int theme) {
		Settings.putIntSetting("Theme", theme);
	}

	public final static void setInstantSearch(boolean flag) {
		Settings.putBoolSetting("InstantSearch", flag);
	}

	public final static void setClearKey(int key) {
		Settings.putIntSetting("ClearKey", key);
	}

	public final static void setShowMiddleSoft(boolean flag) {
		Settings.putBoolSetting("ShowMiddleSoft", flag);
	}

	public final static void setCharSpacing(int space) {
		Settings.putIntSetting("CharSpacing", space);
	}

	public final static void setLineSpacing(int space) {
		Settings.putIntSetting("LineSpacing", space);
	}

	public final static void setAlphabetSorting(boolean flag) {
		Settings.putBoolSetting("AplhabetSorting", flag);
	}

	public final static void setReverseOrder(boolean flag) {
		Settings.putBoolSetting("ReverseOrder", flag);
	}

	/**
	 * The theme index picks a name that is lowercased into a path, e.g. 4 gives
	 * "/themes/blue.xml"; an index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
	 */
	public final static void applySettings() {
		CommandBuilder.showMiddleSoft = Settings.getBoolSetting("ShowMiddleSoft");

		Keys.setCustomKey(Settings.getClearKey());

		Theme.setCharSpacing(Settings.getCharSpacing());
		Theme.setLineSpacing(Settings.getLineSpacing());

		Theme.loadTheme("/themes/" + Settings.themeNames[Settings.getTheme()].toLowerCase() + ".xml");
	}
}
