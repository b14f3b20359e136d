package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Shapes drawn in gradients of two or four colours, top to bottom.
 */
public final class Draw {
	private Draw() {
	}

	/** The colour part of the way from start to end, step of steps. */
	private static int blend(int start, int end, int step, int steps) {
		if (steps <= 0)
			return start;
		int r = ((start >> 16) & 0xFF) + (((end >> 16) & 0xFF) - ((start >> 16) & 0xFF)) * step / steps;
		int g = ((start >> 8) & 0xFF) + (((end >> 8) & 0xFF) - ((start >> 8) & 0xFF)) * step / steps;
		int b = (start & 0xFF) + ((end & 0xFF) - (start & 0xFF)) * step / steps;
		return (r << 16) | (g << 8) | b;
	}

	/** Outline of the rectangle (x, y, x + w, y + h), its colour going from start to end downwards. */
	public static void drawBorder(Graphics g, int x, int y, int w, int h, int start, int end) {
		g.setColor(start);
		g.drawLine(x, y, x + w, y);
		for (int i = 1; i < h; i++) {
			g.setColor(blend(start, end, i, h));
			g.drawLine(x, y + i, x, y + i);
			g.drawLine(x + w, y + i, x + w, y + i);
		}
		g.setColor(end);
		g.drawLine(x, y + h, x + w, y + h);
	}

	/** Filled rectangle w by h, its colour going from start to end downwards. */
	public static void fillScrollBar(Graphics g, int x, int y, int w, int h, int start, int end) {
		for (int i = 0; i < h; i++) {
			g.setColor(blend(start, end, i, h));
			g.drawLine(x, y + i, x + w - 1, y + i);
		}
	}

	/**
	 * Selection box w by h: the upper size percent goes from start to end, the rest from mid to
	 * finish.
	 */
	public static void drawSelection(Graphics g, int x, int y, int w, int h, int start, int end, int mid,
			int finish, int size) {
		int upper = h * size / 100;
		fillScrollBar(g, x, y, w, upper, start, end);
		fillScrollBar(g, x, y + upper, w, h - upper, mid, finish);
	}
}
