package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped to a width, its first line starting at an indent. It is a link when it has a
 * command: then it is underlined and FIRE or a tap sends the command to its listener.
 */
public class Link extends Widget2 {

	public String text;

	/**
	 * The wrapped lines; the first one may be empty when nothing fits after the indent.
	 */
	public Vector lines;

	/**
	 * Moves the last line down when the line it stands on grows.
	 */
	public int verticalOffset;

	private int wrapWidth;

	private int indent;

	public Link(String text, int wrapWidth, int indent) {
		this.text = text;
		this.wrapWidth = wrapWidth;
		this.indent = indent;
		this.style = AppContext.getTheme().getFont("font");
	}

	public Link(String text, int wrapWidth) {
		this(text, wrapWidth, 0);
	}

	/**
	 * Wraps the text again. The size is set from it only when none has been set.
	 */
	public void invalidate() {
		lines = wrap();
		if (getMinSize() == null) {
			int[] size = computeSize();
			setMinSize(size[0], size[1]);
		}
		super.invalidate();
	}

	/**
	 * Runs of white space count as one space, and a space at the start of a line is dropped.
	 * Whitespace alone at the start of a line gives no lines.
	 */
	private Vector wrap() {
		Vector result = new Vector();
		StringBuffer line = new StringBuffer();
		int x = indent;
		int length = text.length();
		int i = 0;
		while (i < length) {
			boolean space = false;
			while (i < length && text.charAt(i) <= ' ') {
				space = true;
				i++;
			}
			int start = i;
			while (i < length && text.charAt(i) > ' ') {
				i++;
			}
			String word = text.substring(start, i);
			if (space && x > 0) {
				word = " " + word;
			}
			int w = style.stringWidth(word);
			if (x > 0 && x + w > wrapWidth) {
				// A space that does not fit is dropped rather than starting a line.
				word = word.trim();
				if (word.length() == 0) {
					continue;
				}
				result.addElement(line.toString());
				line.setLength(0);
				x = 0;
				w = style.stringWidth(word);
			}
			// A word longer than a whole line is broken where the line ends.
			while (w > wrapWidth && word.length() > 1) {
				int n = 1;
				while (n < word.length() && style.stringWidth(word, n + 1) <= wrapWidth) {
					n++;
				}
				result.addElement(word.substring(0, n));
				word = word.substring(n);
				w = style.stringWidth(word);
			}
			line.append(word);
			x += w;
		}
		if (line.length() > 0) {
			result.addElement(line.toString());
		}
		return result;
	}

	private int lineX(int i) {
		return i == 0 ? indent : 0;
	}

	public int[] computeSize() {
		int w = 0;
		for (int i = 0; i < lines.size(); i++) {
			int right = lineX(i) + style.stringWidth((String) lines.elementAt(i));
			if (right > w) {
				w = right;
			}
		}
		return new int[]{w, style.getHeight() * lines.size()};
	}

	/**
	 * The height, once the text is wrapped.
	 */
	public int getState() {
		return getMinSize()[1];
	}

	public int getLastLineWidth() {
		return style.stringWidth((String) lines.lastElement());
	}

	public int getLastLineHeight() {
		return style.getHeight();
	}

	private int lineY(int i) {
		return i * style.getHeight() + (i == lines.size() - 1 ? verticalOffset : 0);
	}

	/**
	 * Only the drawn text counts, not the space before the indent or after a short line.
	 */
	public boolean contains(int px, int py) {
		for (int i = 0; i < lines.size(); i++) {
			int lx = lineX(i);
			int ly = lineY(i);
			if (px >= lx && px < lx + style.stringWidth((String) lines.elementAt(i))
					&& py >= ly && py < ly + style.getHeight()) {
				return true;
			}
		}
		return false;
	}

	public void paint(Graphics g) {
		Theme2 theme = AppContext.getTheme();
		int lineHeight = style.getHeight();
		int color = focused ? theme.getColor("link.active.fg.color") : foregroundColor;
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			int lx = lineX(i);
			int ly = lineY(i);
			int w = style.stringWidth(line);
			if (focused) {
				g.setColor(theme.getColor("link.active.bg.color"));
				g.fillRect(lx, ly, w, lineHeight);
			} else if (backgroundColor != 0xFF000000) {
				g.setColor(backgroundColor);
				g.fillRect(lx, ly, w, lineHeight);
			}
			TextRenderer.setColor(color);
			style.drawLeft(g, line, lx, ly);
			if (defaultCommand != null) {
				g.setColor(color);
				g.drawLine(lx, ly + lineHeight - 1, lx + w - 1, ly + lineHeight - 1);
			}
		}
	}

	/**
	 * FIRE sends the command to the listener.
	 */
	public void onKeyPressed(int keyCode) {
		if (AppContext.getCanvas().getGameAction(keyCode) == Canvas.FIRE) {
			fire();
		}
	}

	public void onPointerPressed(int x, int y) {
		fire();
	}

	private void fire() {
		if (defaultCommand != null && eventListener != null) {
			eventListener.onCommand(defaultCommand, this);
		}
	}
}
