/*
 * A Component that draws a progress bar with centred text for a BaseScreen, filling value / max of
 * its inner width with a gradient. setProgress stores the value and asks the owner's canvas to
 * repaint. The control never takes focus and returns true from every event handler, so key and
 * pointer events pass on to later components. A static helper also gives an Adler-32 checksum of a
 * byte array.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The splash's progress bar: text over a bar filled value / max of its width. Also gives the
 * Adler-32 checksum of a byte array.
 */
public final class Arrays implements Component {
	public String text = "";
	public int max = 100;
	public BaseScreen owner;
	private int value;
	/**
	 * A negative width is resolved on the first paint: -1 means up to the canvas's right edge, and
	 * another negative value leaves that many pixels short of it.
	 */
	private int x = 0, y = -1, width = -1;
	private boolean focused, pressed;

	public Arrays(BaseScreen owner) {
		this.owner = owner;
	}

	/** Adler-32 of the bytes, as an int. */
	public static int checksum(byte[] data) {
		Adler32 adler = new Adler32();
		adler.update(data, 0, data.length);
		// The int cast keeps the low 32 bits, so a large checksum can come out negative.
		return (int) adler.getChecksum();
	}

	public final void setProgress(int value) {
		this.value = value;
		owner.canvas.repaint();
	}

	public final void paint(Graphics g) {
		// Runs once: for example, canvas 240, x 0 and width -10 give 230, and the width then stays
		// fixed.
		if (width < 0)
			width = owner.canvas.getWidth() - x + (width == -1 ? 0 : width);
		int h = getHeight();
		g.setColor(Theme.backgroundColor);
		g.fillRect(x + 2, y + 2, width - 4, h - 4);
		// The check keeps a zero max from dividing by zero; with width 100, value 30 and max 100
		// the fill is 96 * 30 / 100 = 28 pixels.
		if (max > 0)
			Draw.fillScrollBar(g, x + 2, y + 2, (width - 4) * value / max, h - 4, Theme.selectedGradientStart,
					Theme.selectedGradientFinish);
		Draw.drawBorder(g, x + 1, y + 1, width - 3, h - 3, Theme.selectedBorderStart, Theme.selectedBorderEnd);
		TextRenderer.setColor(Theme.foregroundColor);
		Theme.plainFont.drawCentered(g, text, x + width / 2, y + 3);
	}

	public final boolean onKeyPressed(int keyCode) {
		// Returning true lets the event go on to the next component.
		return true;
	}

	public final boolean onKeyReleased(int keyCode) {
		return true;
	}

	public final boolean onKeyRepeated(int keyCode) {
		return true;
	}

	public final boolean onPointerPressed(int x, int y) {
		return true;
	}

	public final boolean onPointerDragged(int x, int y) {
		return true;
	}

	public final boolean onPointerReleased(int x, int y) {
		return true;
	}

	public final void setOwner(BaseScreen owner) {
		this.owner = owner;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		// Leaves room for the text at y + 3 and the two-pixel inset border around it.
		return Theme.plainFont.getHeight() + 6;
	}

	public final void setX(int x) {
		this.x = x;
	}

	public final void setY(int y) {
		this.y = y;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final boolean isFocused() {
		return focused;
	}

	public final void setFocused(boolean focused) {
		this.focused = focused;
	}

	public final boolean isPressed() {
		return pressed;
	}

	public final void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public final boolean canFocus() {
		return false;
	}
}
