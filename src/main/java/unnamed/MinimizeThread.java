package unnamed;

import main.UniDict;

/**
 * Minimizes the application in a separate thread.
 */
final class MinimizeThread extends Thread {
    public final void run() {
        // Runs the minimize call off the thread that started it.
        UniDict.minimize();
    }
}
