/*
 * Draws a title in a band one font line high, centred vertically, in normal colours until first
 * selected and in inverted colours afterwards.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TitleBar extends DrawableComponent {

  private int ticks = 0;
  private String title;
  private boolean focusable = true;
  private Theme2 theme;
  private TextRenderer font;

  public final boolean isFocusable() {
    return focusable;
  }

  public final void paint(Graphics g) {
    int h = font.getHeight();
    int y = getHeight() / 2 - h / 2;
    if (ticks == 0) {
      // A background colour of 0xff000000 leaves the band unfilled.
      if (backgroundColor != 0xff000000) {
        g.setColor(backgroundColor);
        g.fillRect(0, y, getWidth(), h);
      }
      font.setColor(foregroundColor);
    } else {
      g.setColor(foregroundColor);
      g.fillRect(0, y, getWidth(), h);
      // After any selection the text is drawn in the background colour on a band filled with the
      // foreground colour.
      font.setColor(backgroundColor);
    }
    font.drawLeft(g, title, 0, y);
  }

  public TitleBar(String name) {
    title = name;
    theme = AppContext.getTheme();
    font = theme.getFont("navbar.font");
  }

  // Returns true only on the first tick; stops being focusable after the third
  public final boolean isSelected() {
    ticks++;
    if (ticks >= 3) {
      focusable = false;
    }
    return ticks == 1;
  }
}
