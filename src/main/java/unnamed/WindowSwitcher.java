package unnamed;

import main.UniDict;

final class WindowSwitcher extends Thread {
	private final DictMenuScreen window;

	WindowSwitcher(DictMenuScreen dictMenuScreen) {
		window = dictMenuScreen;
	}

	public final void run() {
		// Thread body; makes the given menu screen the current window.
		UniDict.setCurrentWindow(window);
	}
}
