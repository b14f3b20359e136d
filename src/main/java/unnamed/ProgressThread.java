/*
 * Steps a progress bar from zero to its max over about two seconds, then closes the splash screen.
 */
package unnamed;

final class ProgressThread
  extends Thread
{
  private final Arrays progress;
  
  ProgressThread(Arrays progress)
  {
    this.progress = progress;
  }
  
  public final void run()
  {
    for (int i = 0; i <= progress.max; i++)
    {
      progress.setProgress(i);
      // With max 100, the delay is 20 ms, and the 101 steps (0 to 100) take about 2 s.
      int delay = 2000 / progress.max;
      try
      {
        Thread.sleep(delay);
      }
      catch (Exception e) {}
    }
    SplashScreen.closeSplash();
  }
}
