/*
 * A Component that shows an image from ImageCache, centred across its width at its y. Its height
 * is the image's, or zero when there is no image, in which case nothing is drawn. The control
 * never takes focus, and its handlers return true so every event passes on. setOwner must come
 * before the first paint, because a negative width is resolved against the owner's canvas there.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image from the resources, centred across the control's width.
 */
public final class ImageResource implements Component {
	private int x = 0, y = -1, width = -1;
	private final Image image;
	private BaseScreen owner;
	private boolean focused, pressed;

	public ImageResource(String path) {
		// Null when the path is null or the resource cannot be loaded.
		image = ImageCache.getImage(path);
	}

	public final void paint(Graphics g) {
		// As in the progress bar: -1 stretches to the canvas's right edge, another negative value
		// stops that many pixels short of it, and the result is then kept.
		if (width < 0)
			width = owner.canvas.getWidth() - x + (width == -1 ? 0 : width);
		if (image != null)
			g.drawImage(image, x + width / 2, y, Graphics.HCENTER | Graphics.TOP);
	}

	public final boolean onKeyPressed(int keyCode) {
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
		// Zero lets a missing image take no vertical space.
		return image == null ? 0 : image.getHeight();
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
