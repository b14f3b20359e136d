/*
 * Thread that makes the request's panel current and then runs its search on the caption, passing
 * false.
 */
package unnamed;

import main.UniDict;

final class LookupThread
  extends Thread
{
  private final SearchOptionsScreen request;
  
  LookupThread(SearchOptionsScreen request)
  {
    this.request = request;
  }
  
  public final void run()
  {
    UniDict.setCurrentWindow(request.panel);
    request.panel.search(request.caption, false);
  }
}
