/*
 * Thread whose run closes the splash screen through SplashScreen.closeSplash.
 */
package unnamed;

final class SplashCloseThread
  extends Thread
{
  public final void run()
  {
    SplashScreen.closeSplash();
  }
}
