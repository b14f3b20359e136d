/*
 * When run, takes the entry selected in the given screen's list and shows its text in the article
 * window.
 */
package unnamed;

import main.UniDict;

final  class ArticleLoaderThread extends Thread {

    private final DictionaryListScreen screen;

    ArticleLoaderThread(DictionaryListScreen dictionaryListScreen) {
        this.screen = dictionaryListScreen;
    }

    public final void run() {
        ConnectionTask connectionTask = this.screen.list.getSelected();
        UniDict.articleWindow.showWord(connectionTask.text);
    }
}
