/*
 * Turns a tapped link into a dictionary lookup by passing its text to the canvas; the LCDUI
 * command callback is not supported and throws.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

final class CommandHandler implements BorderStyle {

  private final DictionaryCanvas canvas;

  CommandHandler(DictionaryCanvas dictionaryCanvas) {
    canvas = dictionaryCanvas;
  }

  public final void onCommand(Command cmd, Widget2 widget) {
    canvas.showWord(((Link) widget).text);
  }

  public final void commandAction(Command command, Displayable d) {
    throw new RuntimeException("Not supported yet.");
  }
}
