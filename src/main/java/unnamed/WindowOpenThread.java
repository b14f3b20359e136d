package unnamed;

import main.UniDict;

/**
 * Makes the screen's panel the current window and opens it in a separate thread.
 */
final class WindowOpenThread extends Thread {
    private final SearchOptionsScreen task;

    WindowOpenThread(SearchOptionsScreen task) {
        this.task = task;
    }

    public final void run() {
        // The panel becomes the current window before search is called on it.
        UniDict.setCurrentWindow(task.panel);
        task.panel.search(task.caption, true);
    }
}
