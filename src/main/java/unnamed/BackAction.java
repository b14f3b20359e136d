package unnamed;

import main.UniDict;

/**
 * Returns to the previous scene.
 */
final class BackAction extends Thread {
	public final void run() {
		UniDict.getScreen().showPrevious();
	}
}
