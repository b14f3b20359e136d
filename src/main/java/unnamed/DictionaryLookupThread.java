package unnamed;

import main.UniDict;

final class DictionaryLookupThread
  extends Thread
{
  private final int searchMode;
  private final SearchRequest request;
  
  DictionaryLookupThread(SearchRequest request, int searchMode)
  {
    this.request = request;
    this.searchMode = searchMode;
  }
  
  public final void run()
  {
    WordListScreen listScreen = request.panel;
    String caption = request.caption;
    int mode = searchMode;
    String text = caption;
    WordListScreen screen = listScreen;
    // The screen is reset before its words are replaced, and the window switches only after the
    // redraw.
    screen.reset();
    screen.words = UniDict.dictionary.findWords(text, mode, screen.linesPerPage);
    screen.refreshList();
    screen.redraw();
    
    UniDict.setCurrentWindow(request.panel);
  }
}
