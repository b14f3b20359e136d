package unnamed;

import main.UniDict;

/**
 * This thread is started when a dictionary is selected. It loads the
 * dictionary and then shows the search window.
 */
final class DictionarySelectThread extends Thread
{
    private final DictionaryScanner listener;

    DictionarySelectThread(DictionaryScanner owner)
    {
        this.listener = owner;
    }

    public final void run()
    {
        // Replaces the global dictionary before the search window is shown.
        UniDict.dictionary = new Dictionary(listener.dictWindow.commandList
                .getSelected().path);
        StringBuffer message = new StringBuffer();
        message.append(UniDict.dictionary.getName()).append(" selected and loaded");

        // The flag is set before the window becomes current, so the window sees it when shown.
        UniDict.searchWindow.needsSearch = true;
        UniDict.setCurrentWindow(UniDict.searchWindow);
    }
}
