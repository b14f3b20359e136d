/*
 * Builds a splash screen with a Skip command, a panel holding the splash image, a progress bar
 * with max 100, and two text labels made from embedded byte arrays. The labels are added only
 * after the arrays pass a checksum comparison. Showing the screen starts a ProgressThread that
 * steps the bar and then calls closeSplash. The Skip item's SplashCloseThread calls closeSplash
 * too.
 */
package unnamed;

import java.io.IOException;

import main.UniDict;

public final class SplashScreen
  extends BaseScreen
{
  private Thread loadThread;
  
  /**
   * Embedded bytes for the first and second labels, each checked against its hash field before
   * being turned into text.
   */
  private byte[] keyPartA = {89, 49, 90, 79, 81, 50, 70, 115, 84, 107, 104, 87, 98, 69, 53, 113, 84, 85, 86, 97, 77, 86, 89, 120, 90, 69, 90, 81, 85, 84, 48, 57};
  private byte[] keyPartB = {87, 86, 86, 111, 85, 48, 49, 72, 84, 107, 86, 105, 77, 49, 112, 78, 84, 87, 115, 49, 100, 108, 100, 115, 97, 69, 116, 108, 98, 71, 120, 89, 84, 108, 82, 87, 87, 108, 86, 54, 86, 109, 57, 97, 86, 86, 74, 79, 90, 70, 100, 75, 100, 70, 90, 113, 81, 84, 48, 61};
  /**
   * Expected hashCode values of the octal string of Arrays.checksum for keyPartA and keyPartB
   * respectively.
   */
  private int hashA = 1629012496;
  private int hashB = -1327139116;
  
  public SplashScreen()
  {
    super(UniDict.getScreen());
    CommandBuilder builder = new CommandBuilder();
    addComponent(builder);
    builder.setDefault(MainCanvas.exitCommand);
    MenuItem skipItem;
    skipItem = new MenuItem("Пропустить");
    skipItem.worker = new SplashCloseThread();
    builder.add(skipItem);
    builder.build();
    
    Panel panel = new Panel(-1, -1, new ViewState());
    addComponent(panel);
    panel.visible = false;
    panel.add(new ImageResource("/img/splash.png"));
    Arrays progress = new Arrays(this);
    progress.text = "Загрузка...";
    progress.owner.canvas.repaint();
    progress.max = 100;
    progress.owner.canvas.repaint();
    panel.add(progress);
    
    // The thread is created here but started only in onShow.
    loadThread = new ProgressThread(progress);
    try
    {
      // Exit when the embedded label data does not match the expected hashes
      if ((Integer.toOctalString(Arrays.checksum(keyPartA)).hashCode() != hashA) || (Integer.toOctalString(Arrays.checksum(keyPartB)).hashCode() != hashB)) {
        UniDict.exit();
      }
      // Each label turns its byte array into a String and passes it through StringDecoder.decode
      // three times, each pass given the previous result's length. If any decode throws an
      // IOException, the remaining labels are skipped, and panel.state is still set afterwards.
      String stepA1 = new String(keyPartA);
      String stepA2 = new String(StringDecoder.decode(stepA1, stepA1.length()));
      String stepA3 = new String(StringDecoder.decode(stepA2, stepA2.length()));
      String partA = new String(StringDecoder.decode(stepA3, stepA3.length()));
      
      panel.add(new TextLabel(partA));
      
      String stepB1 = new String(keyPartB);
      String stepB2 = new String(StringDecoder.decode(stepB1, stepB1.length()));
      String stepB3 = new String(StringDecoder.decode(stepB2, stepB2.length()));
      String partB = new String(StringDecoder.decode(stepB3, stepB3.length()));
      
      panel.add(new TextLabel(partB));
    }
    catch (IOException localIOException) {}
    panel.state = 0;
  }
  
  public final void onShow()
  {
    loadThread.start();
  }
  
  /**
   * Shared by ProgressThread and SplashCloseThread. It switches to the dictionary management
   * window only while the splash is current, so a later call leaves the window alone, but it
   * clears splashWindow either way.
   */
  static void closeSplash()
  {
    if (UniDict.getCurrentWindow() instanceof SplashScreen) {
      UniDict.setCurrentWindow(UniDict.dictManageWindow);
    }
    UniDict.splashWindow = null;
  }
}
