/*
 * Background thread whose only job is to make the dictionary management window current.
 */
package unnamed;

import main.UniDict;

final class ManageWindowShower extends Thread {
	public final void run() {
		UniDict.setCurrentWindow(UniDict.dictManageWindow);
	}
}
