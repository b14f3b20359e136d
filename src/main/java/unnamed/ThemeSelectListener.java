package unnamed;

/**
 * Runs when a theme is chosen on the settings window; the choice is stored by "Применить".
 */
final class ThemeSelectListener extends Thread {
	private final SearchSettingsWindow window;

	ThemeSelectListener(SearchSettingsWindow searchSettingsWindow, ToggleItem item) {
		window = searchSettingsWindow;
	}

	public final void run() {
		window.refreshScreen();
	}
}
