package unnamed;

import main.UniDict;

/**
 * Shows the dictionary management screen.
 */
final class DictManageThread extends Thread
{
    public final void run()
    {
        // This only switches the current window and resets no dictionary state.
        UniDict.setCurrentWindow(UniDict.dictManageWindow);
    }
}
