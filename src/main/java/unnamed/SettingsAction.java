package unnamed;

import main.UniDict;

/**
 * Shows the settings window.
 */
final class SettingsAction extends Thread {
	public final void run() {
		UniDict.setCurrentWindow(UniDict.settingsWindow);
	}
}
