package unnamed;

import main.UniDict;

final class WindowSwitcher extends Thread {
	private final DictMenuScreen window;

	WindowSwitcher(DictMenuScreen dictMenuScreen) {
		window = dictMenuScreen;
	}

	public final void run() {
		// Thread body; reloads the menu's file browser and makes it the current window.
		window.fileBrowser.reload();
		UniDict.setCurrentWindow(window.fileBrowser);
	}
}
