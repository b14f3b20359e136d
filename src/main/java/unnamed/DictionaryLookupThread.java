/*
 * Background thread that fills the request's list screen with the words the dictionary finds for
 * the caption, search mode and the screen's linesPerPage.
 */
package unnamed;

import main.UniDict;

final class DictionaryLookupThread
  extends Thread
{
  private final int searchMode;
  private final SearchOptionsScreen request;
  
  DictionaryLookupThread(SearchOptionsScreen request, int searchMode)
  {
    this.request = request;
    this.searchMode = searchMode;
  }
  
  public final void run()
  {
    DictionaryListScreen screen = request.panel;
    String caption = request.caption;
    screen.clearItems();
    screen.words = UniDict.dictionary.findWordsByAlgorithm(caption, searchMode, screen.linesPerPage);
    screen.refreshList();
    screen.refreshScreen();
    
    // The screen becomes current only after its list and display are refreshed; LookupThread
    // switches first instead.
    UniDict.setCurrentWindow(request.panel);
  }
}
