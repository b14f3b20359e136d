/*
 * Shows the article for the word selected in the owner screen's result list, with the loading
 * indicator shown during the lookup and a vibration if memory runs out.
 */
package unnamed;

import main.UniDict;

/**
 * Used for displaying articles.
 */
final class ArticleThread extends Thread
{
    private final DictionaryScreen listener;

    ArticleThread(DictionaryScreen owner)
    {
        this.listener = owner;
    }

    public final void run()
    {
        ConnectionTask item = listener.resultList.getSelected();

        listener.showLoading();
        try
        {
            UniDict.articleWindow.showWord(item.text);
        }
        catch (OutOfMemoryError outMem)
        {
            // Vibrates for 1000 milliseconds, then falls through so the loading indicator is still
            // hidden.
            UniDict.getDisplay().vibrate(1000);
        }
        listener.hideLoading();
    }
}
