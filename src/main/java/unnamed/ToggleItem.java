/*
 * Draws one selectable row with a border, a checked or unchecked image and a title, and makes it
 * act as one choice of a ToggleGroup. Layout values start as -1 and are worked out on the first
 * paint from the parent screen's width and the font height, then kept. setFocused clears selected on
 * every other item of the group and then runs the item's action. setOwner must be called before
 * the first paint whenever no width has been set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ToggleItem implements Component {
	private int x = 0;

	private int y = 0;

	private int width = 0;

	private int height = 0;

	private int innerPadLeft = 1;

	private int innerPadRight = 1;

	private int borderWidth = 1;

	public String text;

	/**
	 * Группа, к которой принадлежит элемент
	 */
	public ToggleGroup group = null;

	public int index = 0;

	/**
	 * Выбран элемент или нет
	 */
	public boolean selected = false;

	/**
	 * Отображать ли элемент как "нажатый"?
	 */
	public boolean pressed = false;

	/**
	 * Отображать ли компонент
	 */
	private boolean visible = true;

	/**
	 * Ссылка на контейнер (нужна для просчета ширины элемента - если она не задана, то ее
	 * значение будет рассчитано от ширины всего экрана). В основном для отрисовки.
	 */
	private BaseScreen parent = null;

	/**
	 * Действие при выборе элемента.
	 */
	public Thread action = null;

	/**
	 * Only x is fixed here; y, width and height of -1 mark values still to be set, or to be
	 * derived in paint.
	 */
	public ToggleItem(String itemTitle) {
		x = 0;
		y = -1;
		width = -1;
		height = -1;
		text = itemTitle;
	}

	public final void paint(Graphics graphics) {
		boolean autoHeight = false;
		// A negative width is replaced once with the room left to the screen's right edge, with
		// any value below -1 taken off it: screen 240 and x 10 give 230 for -1 and 210 for -20.
		if (width < 0) {
			width = parent.canvas.getWidth() - x + (width == -1 ? 0 : width);
		}
		if (height < 0) {
			autoHeight = true;
		}
		// The shift binds after the addition, so with border 1 and pads of 1 the height is the
		// font height plus 6, e.g. 18 for a 12-pixel font; it is set before the fills are drawn.
		if (autoHeight) {
			height = Theme.plainFont.getHeight()
					+ (borderWidth + innerPadLeft + innerPadRight << 1);
		}
		graphics.setColor(Theme.backgroundColor);
		graphics.fillRect(x, y, width, height);

		// border
		graphics.setColor(Theme.borderColor);
		if (pressed) {
			Draw.drawBorder(graphics, x, y, width - borderWidth, height - borderWidth, Theme.selectedBorderStart,
					Theme.selectedBorderEnd);
		}

		// inner border
		Draw.drawBorder(graphics, x + borderWidth, y + borderWidth, width - (borderWidth << 1) - borderWidth, height - (borderWidth << 1) - borderWidth, pressed ? Theme.selectedBorderStart
				: Theme.unselectedBorderStart, pressed ? Theme.selectedBorderEnd : Theme.unselectedBorderEnd);

		// checkbox + item title
		graphics.setColor(Theme.linkColor);
		Image image = selected ? ImageCache.getImage("/img/combo/combed.png") : ImageCache.getImage("/img/combo/uncombed.png");
		String str = text;
		// When the title would not fit, it is cut to the room left after the image, twice the
		// padding sum and the ellipsis; with border 1 and both pads 1 the padding costs 6 pixels.
		if (Theme.plainFont.stringWidth(str) >= width) {
			int maxWidth = width - image.getWidth() - (borderWidth + innerPadLeft + innerPadRight << 1)
					- Theme.plainFont.stringWidth("...");
			int i = 0, w = 0;
			// Characters are counted until their total width reaches that room; the last two
			// counted, or as many as were counted, are then dropped before the ellipsis is appended.
			while (i < str.length() && w < maxWidth) {
				w += Theme.plainFont.charWidth(str.charAt(i));
				i++;
			}
			str = str.substring(0, Math.max(i - 2, 0)) + "...";
		}
		TextRenderer.setColor(Theme.foregroundColor);
		Theme.plainFont.drawLeft(graphics, str, x + image.getWidth() + borderWidth + innerPadLeft
				+ innerPadRight, y + (borderWidth + innerPadLeft + innerPadRight));
		// The image is centred vertically on the item's height.
		graphics.drawImage(image, x + borderWidth + innerPadLeft + innerPadRight,
						   y + height / 2 - image.getHeight() / 2, Graphics.TOP
																	| Graphics.LEFT);
	}

	/**
	 * Every key and pointer handler returns true without changing any state.
	 */
	public final boolean onKeyPressed(int i) {
		return true;
	}

	public final boolean onKeyReleased(int i) {
		return true;
	}

	public final boolean onKeyRepeated(int i) {
		return true;
	}

	public final boolean onPointerPressed(int i, int j) {
		return true;
	}

	public final boolean onPointerReleased(int i, int j) {
		return true;
	}

	public final boolean onPointerDragged(int i, int j) {
		return true;
	}

	public final void setOwner(BaseScreen parent) {
		this.parent = parent;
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
		return height;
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
		return false;
	}

	/**
	 * With performAction, selection becomes exclusive within the group, so group must be set.
	 * Items are compared with equals, which ToggleItem does not override, so only this very object
	 * ends up selected. The action thread is then run on the caller's thread through run(), not
	 * started, so setFocused returns only after it finishes. With performAction false nothing
	 * happens.
	 */
	public final void setFocused(boolean performAction) {
		if (performAction) {
			for (int i = 0; i < group.items.size(); i++) {
				ToggleItem other = (ToggleItem) group.items.elementAt(i);
				if (other.equals(this)) {
					other.selected = true;
				} else {
					other.selected = false;
				}
			}
		}
		if (performAction) {
			if (action != null) {
				action.run();
			}
		}
	}

	public final boolean isPressed() {
		return pressed;
	}

	public final void setPressed(boolean state) {
		pressed = state;
	}

	public final boolean canFocus() {
		return visible;
	}
}
