/*
 * Full-screen canvas that shows one dictionary entry as rendered HTML, with a soft-key menu drawn
 * over it. showEntry builds the shared AppContext view from the headword and the entry's markup.
 * Link taps come back through CommandHandler into showWord, which looks the word up and shows it
 * in the same canvas. Key and pointer events go to the menu while it is open and to the view
 * otherwise. hideNotify releases the view, so showEntry must run again before the canvas is
 * painted or receives input.
 */
package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import main.UniDict;

public final class DictionaryCanvas extends Canvas {

  private AppContext view;
  private boolean menuVisible;
  private ScrollableList menu;

  /**
   * The menu is built once and kept across entries; its two items run a MinimizeThread and an
   * ExitAction worker.
   */
  public DictionaryCanvas() {
    setFullScreenMode(true);
    menu = new ScrollableList(-1, -1);
    menu.owner = new BaseScreen(UniDict.getScreen());
    ConnectionTask minimize = new ConnectionTask("Свернуть");
    minimize.worker = new MinimizeThread();
    menu.addItem(minimize);
    ConnectionTask exit = new ConnectionTask("Выход");
    exit.worker = new ExitAction();
    menu.addItem(exit);
  }

  public final void showEntry(String headword, String body) {
    view = AppContext.create(UniDict.getDisplay());
    view.reset();
    view.setFullScreenMode(true);
    AppContext.setTheme(null);
    // Expand the dictionary's short markup tags into HTML
    body = StringUtils.replaceAll(body, "<sb>", "<span style=\"color: blue\">");
    body = StringUtils.replaceAll(body, "<sg>", "<span style=\"color: green\">");
    body = StringUtils.replaceAll(body, "<sgr>", "<span style=\"color: gray\">");
    body = StringUtils.replaceAll(body, "<sn>", "<span style=\"color: navy\">");
    body = StringUtils.replaceAll(body, "<sr>", "<span style=\"color: red\">");
    body = StringUtils.replaceAll(body, "</s>", "</span>");
    body = StringUtils.replaceAll(body, "<d>", "<div>");
    body = StringUtils.replaceAll(body, "</d>", "</div>");
    // Links get a placeholder target, because the handler looks up the link's text, not its href.
    body = StringUtils.replaceAll(body, "<a>", "<a href=\"/\">");
    String text = "<html><body><h3>" + headword + "</h3>" + body + "</body></html>";
    ParseContext parser = new ParseContext();
    parser.linkListener = new CommandHandler(this);
    PageImageLoader doc;
    try {
      // Encoded and decoded as UTF-8 so non-ASCII text survives the round trip through bytes.
      doc = parser.parse(new ByteArrayInputStream(text.getBytes("UTF-8")), "UTF-8");
    } catch (Exception e) {
      // An entry that cannot be parsed shows an empty page with the error as its caption.
      doc = new PageImageLoader();
      doc.dictionary = new Container();
      doc.caption = e.toString();
    }
    Renderer renderer = new Renderer(doc.dictionary, 1, false);
    renderer.scrollable = true;
    renderer.setCaption(doc.caption);
    view.setContent(renderer);
    UniDict.getScreen().setOverlay(null);
    // Made current again while shown, the canvas would be hidden (releasing view) and shown again.
    if (!isShown()) {
      UniDict.setCurrent(this);
    }
  }

  public final void showWord(String text) {
    showEntry(text, UniDict.dictionary.lookup(text));
  }

  protected final void paint(Graphics g) {
    view.paint(g);
    int w = getWidth();
    int h = getHeight();
    Draw.drawBorder(g, 0, 1, w - 1, h - 1, Theme.selectedBorderStart, Theme.selectedBorderEnd);
    // Drawn after the view and border so the open menu covers the entry.
    if (menuVisible) {
      menu.paint(g);
    }
  }

  protected final void keyPressed(int keyCode) {
    // The left soft key toggles the menu in every state, including while it is open.
    if (Keys.isSoftLeft(keyCode)) {
      menuVisible ^= true;
    } else if (menuVisible) {
      menu.onKeyPressed(keyCode);
    } else if (Keys.isSoftRight(keyCode) || Keys.isSecondaryKey(keyCode)) {
      UniDict.getScreen().show();
    } else {
      view.keyPressed(keyCode);
    }
    repaint();
  }

  protected final void keyReleased(int keyCode) {
    if (!menuVisible && !Keys.isSoftKey(keyCode)) {
      view.keyReleased(keyCode);
    }
    repaint();
  }

  protected final void keyRepeated(int keyCode) {
    if (menuVisible) {
      menu.onKeyPressed(keyCode);
    } else if (!Keys.isSoftKey(keyCode)) {
      view.keyRepeated(keyCode);
    }
    repaint();
  }

  /**
   * A tap goes to the menu while it is open, else to the entry.
   */
  protected final void pointerPressed(int x, int y) {
    if (menuVisible) {
      menu.onPointerPressed(x, y);
    } else {
      view.pointerPressed(x, y);
    }
    repaint();
  }

  protected final void pointerReleased(int x, int y) {
    // Releases go only to the menu; the view receives presses but no releases.
    if (menuVisible) {
      menu.onPointerReleased(x, y);
    }
    repaint();
  }

  protected final void hideNotify() {
    AppContext.release();
    view = null;
  }
}
