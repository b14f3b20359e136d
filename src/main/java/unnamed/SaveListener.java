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
		for (int i = 0; i < window.themeGroup.items.size(); i++) {
			ToggleItem item = (ToggleItem) window.themeGroup.items.elementAt(i);
			if (item.selected)
				Settings.setTheme(item.index);
		}
		Settings.setInstantSearch(window.instantSearchItem.checked);
		Settings.setShowMiddleSoft(window.middleKeyItem.checked);
		Settings.setClearKey(window.clearKeySelector.keyCode);
		// A spacing that is not a number leaves its setting as it was.
		try {
			Settings.setCharSpacing(Integer.parseInt(window.alphaIntervalItem.text));
		} catch (NumberFormatException e) {
		}
		try {
			Settings.setLineSpacing(Integer.parseInt(window.multiLineIntervalItem.text));
		} catch (NumberFormatException e) {
		}
		Settings.setAlphabetSorting(window.alphabeticalDictsItem.checked);
		Settings.setReverseOrder(window.reverseOrderItem.checked);
		Settings.applySettings();
		Settings.saveDictionary();
		window.refreshScreen();
	}
}
