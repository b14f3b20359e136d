package unnamed;

import main.UniDict;

/**
 * Shows the advanced search screen.
 */
final class AdvancedSearchThread extends Thread
{
    public final void run()
    {
        // This only switches the current window and resets no search state.
        UniDict.setCurrentWindow(UniDict.advancedSearchWindow);
    }
}
