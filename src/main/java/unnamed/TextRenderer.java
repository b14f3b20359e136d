package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An abstract class used for text renderers.
 */
public abstract class TextRenderer {
	/* Text color */
	protected static int color = 0xFF000000;
	/* Spacing and formatting */
	protected int charSpacing = 0, lineSpacing = 0;

	// ---------------------------
	// Basic Methods
	// ---------------------------
	/**
	 * Draws a character of a string.
	 */
	public abstract void drawChar(Graphics g, char ch, int x, int y);

	/**
	 * Only the first count characters are measured and drawn. RIGHT moves x left by the full width
	 * and HCENTER by half, so a 30 px string centred at x=50 starts at 35. BOTTOM lifts y by one
	 * line height. Any other vertical anchor treats y as the top.
	 */
	private void drawAligned(Graphics g, String str, int count, int x, int y, int anchor) {
		// Set alignment
		if ((anchor & Graphics.RIGHT) != 0) {
			x -= stringWidth(str, count);
		} else if ((anchor & Graphics.HCENTER) != 0) {
			x -= stringWidth(str, count) / 2;
		}

		// Set vertical alignment
		if ((anchor & Graphics.BOTTOM) != 0) {
			y -= getHeight();
		}

		for (int i = 0; i < count; i++) {
			drawChar(g, str.charAt(i), x, y);
			x += charWidth(str.charAt(i));
		}
	}

	/**
	 * Draws a string horizontally centered over a specific point
	 */
	public final void drawCentered(Graphics g, String str, int x, int y) {
		drawAligned(g, str, str.length(), x, y, Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * Draws a left aligned string at the specific point
	 */
	public final void drawLeft(Graphics g, String str, int x, int y) {
		drawAligned(g, str, str.length(), x, y, Graphics.LEFT | Graphics.TOP);
	}

	// ---------------------------
	// Text Metrics
	// ---------------------------
	/**
	 * Obtain the width in pixels of a specific character
	 */
	public abstract int charWidth(char ch);

	/**
	 * Obtain the width in pixels of a specific string
	 */
	public final int stringWidth(String str, int length) {
		int w = 0;
		// length must not exceed str.length(), or charAt throws.
		for (int i = 0; i < length; i++) {
			w += charWidth(str.charAt(i));
		}
		return w;
	}

	/**
	 * Obtain the width in pixels of a specific string
	 */
	public final int stringWidth(String str) {
		return stringWidth(str, str.length());
	}

	/**
	 * Obtain the total height of one line.
	 */
	public abstract int getHeight();

	// ---------------------------
	// Attributes
	// ---------------------------
	/**
	 * Sets the text color
	 */
	public static void setColor(int color) {
		// Add the alpha channel if it is not set
		if ((color & 0xFF000000) == 0) {
			// A colour whose top byte is zero becomes opaque, so 0x336699 becomes 0xFF336699. A
			// fully transparent colour therefore cannot be set.
			color |= 0xFF000000;
		}

		// The colour is static and shared by every renderer, so callers set it right before each
		// draw.
		TextRenderer.color = color;
	}

	/**
	 * Set the space added to the width of each character
	 */
	public final void setCharSpacing(int charSpacing) {
		this.charSpacing = charSpacing;
	}

	/*
	 * Set the space between lines of text.
	 */
	public final void setLineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
	}
}
