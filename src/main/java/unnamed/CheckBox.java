package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Checkbox selection item */
public final class CheckBox implements Component {
	/** X coordinate/y coordinate for the checkbox */
	private int x = 0, y = 0;
	/** Height and width for the checkbox */
	private int width = 0, height = 0;
	/** Amount of inner padding on the box */
	private int padding = 1;
	/** Gap and border widths */
	private int gap = 1, border = 1;
	/** Text of the checkbox */
	private String label; 
	/** Checked state of the checkbox */
	public boolean checked = false;
	/** Pressed state */
	private boolean pressed = false;
	/** Enabled state */
	private boolean enabled = true;
	/** Parent screen */
	private BaseScreen parent = null;

	/** Create a new CheckBox instance */
	public CheckBox(String label) {
		// Negative width and height are resolved on the first paint.
		x = 0; y = -1;
		width = -1; height = -1;		
		this.label = label;
	}

	/** @inheritDoc */
	public final void paint(Graphics g) {
		boolean autoHeight = false;
		// Needs setOwner first. The result is stored, so it resolves only once: -1 fills to the
		// canvas's right edge, and -5 stops 5 pixels short of it.
		if (width < 0)
			// -1 == maximum width/cols wide
			width = parent.canvas.getWidth() - x + (width == -1? 0 : width);
		if (height < 0)
			// negative height == fit height to the label
			autoHeight = true;
		// Fixes the height once, before the box is drawn, and later paints keep it. A font height
		// of 12 with border, gap and padding of 1 each gives 18.
		if (autoHeight)
			height = Theme.plainFont.getHeight() + ((border+gap+padding)<<1);

		// draw box
		g.setColor(Theme.backgroundColor);
		g.fillRect(x, y, width, height);

		// Border around box
		g.setColor(Theme.borderColor);		
		// When pressed, an extra outer bevel is drawn before the inner one. border<<1 is twice the
		// border.
		if (pressed)
			Draw.drawBorder(g, x, y, width-border, height-border, Theme.selectedBorderStart, Theme.selectedBorderEnd);
		Draw.drawBorder(g, x + border, y + border, width-(border<<1)-border, height-(border<<1)-border, pressed? Theme.selectedBorderStart : Theme.unselectedBorderStart, pressed? Theme.selectedBorderEnd : Theme.unselectedBorderEnd);

		g.setColor(Theme.linkColor);
		
		// If this item is checked, load the checked 'x' image, otherwise load
		// the blank box image
		Image check;
		if (checked)
			check = ImageCache.getImage("/img/check/checked.png");
		else
			check = ImageCache.getImage("/img/check/unchecked.png");

		String lbl;
		// The fit test compares against the full width. The truncation path instead reserves the
		// check image, insets on both sides and the width of "...".
		if (Theme.plainFont.stringWidth(label) < width)
			lbl = label;
		else {			
			// Find how many characters wide we can draw the string and add
			// "..." at the end of the string
			int maxWidth = width - check.getWidth() - ((border+gap+padding)<<1) - Theme.plainFont.stringWidth("...");
			int i = 0, strWidth = 0;
			while (i < label.length() && strWidth < maxWidth)
				strWidth += Theme.plainFont.charWidth(label.charAt(i++));

			// Drops two more characters after the loop stops, or as many as it consumed.
			lbl = label.substring(0, Math.max(i-2, 0)) + "...";
		}

		// Draw the label of the item
		TextRenderer.setColor(Theme.foregroundColor);
		// The label starts right of the check image. The image is centred vertically, so height 18
		// with a 10-pixel image places it at y + 4.
		Theme.plainFont.drawLeft(g, lbl, x + check.getWidth() + border + gap + padding, y + border+gap+padding);

		// Draw image
		g.drawImage(check, x + border + gap + padding, y + height/2 - check.getHeight()/2, Graphics.TOP | Graphics.LEFT);
	}

	/** @inheritDoc */
	public final boolean isFocused() { return false; }
	/** @inheritDoc */
	public final boolean onKeyPressed(int action) { return true; }
	/** @inheritDoc */
	public final boolean onKeyReleased(int action) { return true; }
	/** @inheritDoc */
	public final boolean onKeyRepeated(int action) { return true; }
	/** @inheritDoc */
	public final boolean onPointerPressed(int dx, int dy) { return true; }
	/** @inheritDoc */
	public final boolean onPointerDragged(int dx, int dy) { return true; }
	/** @inheritDoc */
	public final boolean onPointerReleased(int dx, int dy) { return true; }

	/** Sets the parent screen */
	public final void setOwner(BaseScreen parent) { this.parent = parent; }

	/** X coordinate of this check box. */
	public final int getX() { return x; }
	/** Y coordinate of this check box. */
	public final int getY() { return y; }
	/** X coordinate of this check box. */
	public final void setX(int x) { this.x = x; }
	/** Y coordinate of this check box. */
	public final void setY(int y) { this.y = y; }
	/** Width of this check box. */
	public final int getWidth() { return width; }
	/** Height of this check box. */
	public final int getHeight() { return height; }
	/** Width of this check box. */
	public final void setWidth(int width) { this.width = width; }

	/**
	 * Toggles the check state
	 * @param focused If true, the checked state is flipped
	 */
	public final void setFocused(boolean focused) { if (focused) checked = !checked; }

	/** Returns the pressed state of the check box */
	public final boolean isPressed() { return pressed; }
	/**
	 * Sets the pressed state of the check box.
	 * @param pressed Boolean representing pressed state
	 */
	public final void setPressed(boolean pressed) { this.pressed = pressed; }
	
	/** Returns the enabled state */
	public final boolean canFocus() { return enabled; }

	private CheckBox() {}
}
