/*
 * Passes the advanced search window to UniDict.setCurrentWindow when the thread runs.
 */
package unnamed;

import main.UniDict;

final class AdvancedSearchThread2 extends Thread {

    public final void run() {
        UniDict.setCurrentWindow(UniDict.advancedSearchWindow);
    }
}
