package unnamed;

import main.UniDict;

final class WindowSwitcher extends Thread {
	private final DictMenuScreen window;

	WindowSwitcher(DictMenuScreen dictMenuScreen) {
		window = dictMenuScreen;
	}

	public final void run() {
		// Thread body; reloads the menu's file browser and makes it the current window.
		window.model.reload();
		UniDict.setCurrentWindow(window.model);
	}
}
