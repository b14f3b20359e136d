/*
 * Thread whose run makes UniDict's search window the current window.
 */
package unnamed;

import main.UniDict;

final class ShowSearchThread
  extends Thread
{
  public final void run()
  {
    UniDict.setCurrentWindow(UniDict.searchWindow);
  }
}
