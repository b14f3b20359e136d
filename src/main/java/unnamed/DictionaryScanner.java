/*
 * Background thread that fills a dictionary menu from the saved dictionary paths. Each path whose
 * file exists adds a menu item labelled with the first description string, with a puzzle icon and
 * a select worker. Paths with no file are removed from the settings, and the menu is repainted
 * after the loop.
 */
package unnamed;

import java.io.IOException;

final class DictionaryScanner extends Thread {
	final DictMenuScreen dictWindow;

	DictionaryScanner(DictMenuScreen dictMenuScreen) {
		dictWindow = dictMenuScreen;
	}

	public final void run() {
		String[] words = Settings.getDictionaries();
		for (int i = 0; i < words.length; i++) {
			try {
				String headerPath = words[i];
				if (FileUtil.exists(headerPath)) {
					String[] description = Dictionary.readDescription(words[i]);
					ConnectionTask item = new ConnectionTask(description[0]);
					item.path = words[i];
					item.icon = "/img/icons/puzzle.png";
					item.worker = new DictionarySelectThread(this);
					dictWindow.commandList.addItem(item);
				}
				else {
					Settings.removeDictionary(words[i]);
				}
			}
			catch (IOException e) {
				// unreadable dictionary entries are skipped
			}
		}
		dictWindow.canvas.repaint();
		dictWindow.refreshScreen();
	}
}
