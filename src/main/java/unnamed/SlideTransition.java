/*
 * Animates new content sliding in over a snapshot of the previous screen. The constructor captures
 * the snapshot and sets the starting offset. The first paint renders the parent into an offscreen
 * image, and each isSelected call, at most every 30 ms, moves the offset by a third of the width.
 * After three frames isFocusable turns false, which ends the transition.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SlideTransition extends DrawableComponent {

  // High byte selects the effect, low byte the direction
  private int effect;
  private int frame = 0;
  private Image contentImage = null;
  private Image backgroundImage;
  private long lastTick;
  private int step;
  private int offset;

  public final void paint(Graphics g) {
    if (backgroundImage == null) {
      return;
    }
    if (contentImage == null) {
      try {
        contentImage = Image.createImage(width, height);
        Graphics gc = contentImage.getGraphics();
        getParent().paint(gc);
      } catch (OutOfMemoryError ex) {
        // When the offscreen image cannot be allocated, the slide is skipped by jumping straight
        // to frame 3.
        AppContext.getInstance().reset();
        frame = 3;
        return;
      }
    }
    int mode = effect & 0xff00;
    int direction = effect & 0xff;
    switch (mode) {
      case 256:
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(contentImage, offset, 0, Graphics.TOP | Graphics.LEFT);
        break;
      case 512:
        if (direction == 2) {
          // Example: width 240 gives step 80; after one frame the offset is -160, so the content
          // is drawn at x -160 and the old screen is pushed to x 80.
          g.drawImage(backgroundImage, width + offset, 0, Graphics.TOP | Graphics.LEFT);
          g.drawImage(contentImage, offset, 0, Graphics.TOP | Graphics.LEFT);
        } else {
          g.drawImage(backgroundImage, 0 - (width - offset), 0, Graphics.TOP | Graphics.LEFT);
          g.drawImage(contentImage, offset, 0, Graphics.TOP | Graphics.LEFT);
        }
        break;
      case 1024:
        break;
    }
  }

  public final boolean isFocusable() {
    return frame < 3;
  }

  public SlideTransition(Widget2 content) {
    super(content);
    effect = 0x202;
    AppContext context = AppContext.getInstance();
    setWidth(context.getWidth());
    setHeight(context.getHeight());
    backgroundImage = AppContext.getInstance().getSnapshot();
    step = width / 3;
    offset = -width;
    lastTick = System.currentTimeMillis();
  }

  // Advances the slide at most once every 30 ms
  public final boolean isSelected() {
    long now = System.currentTimeMillis();
    if (now - lastTick >= 30L) {
      lastTick = now;
      frame++;
      switch (effect & 0xff) {
        case 1:
          offset -= step;
          break;
        case 2:
          offset += step;
          break;
        default:
          break;
      }
      return true;
    }
    return false;
  }
}
