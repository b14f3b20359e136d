package unnamed;

import main.UniDict;

/**
 * Used for loading matching words from the dictionary.
 */
final class DictionaryLoadThread extends Thread
{
    private final DictionaryScreen listener;

    DictionaryLoadThread(DictionaryScreen owner)
    {
        this.listener = owner;
    }

    public final void run()
    {
        // Results are assigned only when the search finishes. Until then, listener.results keeps
        // its previous value.
        listener.results = UniDict.dictionary.findWords(listener.lastQuery, listener.pageSize);
    }
}
