package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A canvas never shown; Keys asks it for the game action of a key code.
 */
final class KeyCanvas extends Canvas {
	protected final void paint(Graphics g) {
	}
}
