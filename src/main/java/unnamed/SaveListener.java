package unnamed;

/**
 * "Применить" on the settings window: stores the controls' values, applies and saves them.
 */
final class SaveListener extends Thread {
	private final SearchSettingsWindow window;

	SaveListener(SearchSettingsWindow searchSettingsWindow) {
		window = searchSettingsWindow;
	}

	public final void run() {
		SearchSettingsWindow w = window;
		for (int i = 0; i < w.themeGroup.items.size(); i++) {
			ToggleItem item = (ToggleItem) w.themeGroup.items.elementAt(i);
			if (item.selected)
				Settings.setTheme(item.index);
		}
		Settings.setInstantSearch(w.searchField.checked);
		Settings.setShowMiddleSoft(w.middleKeyItem.checked);
		Settings.setClearKey(w.deleteSymbolSlider.keyCode);
		// A spacing that is not a number leaves its setting as it was.
		try {
			Settings.setCharSpacing(Integer.parseInt(w.alphaIntervalItem.text));
		} catch (NumberFormatException e) {
		}
		try {
			Settings.setLineSpacing(Integer.parseInt(w.multiLineIntervalItem.text));
		} catch (NumberFormatException e) {
		}
		Settings.setAlphabetSorting(w.alphabeticalDictsItem.checked);
		Settings.setReverseOrder(w.reverseOrderItem.checked);
		Settings.applySettings();
		Settings.saveDictionary();
		w.refreshScreen();
	}
}
