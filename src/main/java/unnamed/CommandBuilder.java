package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The soft-key bar at the bottom of a screen. With MainCanvas.menuCommand added first, the left
 * soft key opens a popup of the other items; the right soft key runs the default item; the middle
 * label is drawn when showMiddleSoft is set. Choosing an item runs its worker.
 */
public final class CommandBuilder implements Component {
	public static boolean showMiddleSoft = false;

	private Vector items = new Vector();
	private MenuItem leftCommand;
	private MenuItem defaultItem;
	private String label;
	private BaseScreen owner;
	private boolean menuOpen;
	private int selected;
	private boolean focused, pressed;

	public final void add(MenuItem item) {
		items.addElement(item);
	}

	public final void add(String label) {
		this.label = label;
	}

	public final void setDefault(MenuItem item) {
		defaultItem = item;
	}

	public final void setLeftCommand(MenuItem item) {
		leftCommand = item;
	}

	/**
	 * The first item added goes to the left soft key when none was set. When the left soft key
	 * opens no menu and no default was set, the right soft key gets the next item.
	 */
	public final void build() {
		if (leftCommand == null && !items.isEmpty()) {
			leftCommand = (MenuItem) items.elementAt(0);
			items.removeElementAt(0);
		}
		if (defaultItem == null && leftCommand != MainCanvas.menuCommand && !items.isEmpty())
			defaultItem = (MenuItem) items.elementAt(0);
	}

	public final int getHeight() {
		return Theme.plainFont.getHeight() + 4;
	}

	private int rowHeight() {
		return Theme.plainFont.getHeight() + 2;
	}

	private int menuWidth() {
		int w = 0;
		for (int i = 0; i < items.size(); i++)
			w = Math.max(w, Theme.plainFont.stringWidth(((MenuItem) items.elementAt(i)).name));
		return w + 8;
	}

	private int menuTop() {
		return getY() - items.size() * rowHeight() - 2;
	}

	public final void paint(Graphics g) {
		int x = 0, y = getY(), w = getWidth(), h = getHeight();
		Draw.fillScrollBar(g, x, y, w, h, Theme.softbackStart, Theme.softbackEnd);
		g.setColor(Theme.borderColor);
		g.drawLine(x, y, x + w, y);
		TextRenderer.setColor(Theme.foregroundColor);
		if (leftCommand != null)
			Theme.plainFont.drawLeft(g, leftCommand.name, x + 2, y + 2);
		if (defaultItem != null)
			Theme.plainFont.drawLeft(g, defaultItem.name, x + w - 2 - Theme.plainFont.stringWidth(defaultItem.name), y + 2);
		if (showMiddleSoft && label != null)
			Theme.plainFont.drawCentered(g, label, x + w / 2, y + 2);

		if (menuOpen) {
			int top = menuTop(), mw = menuWidth();
			g.setColor(Theme.backgroundColor);
			g.fillRect(0, top, mw, y - top);
			Draw.drawBorder(g, 0, top, mw - 1, y - top - 1, Theme.selectedBorderStart, Theme.selectedBorderEnd);
			for (int i = 0; i < items.size(); i++) {
				int rowY = top + 1 + i * rowHeight();
				if (i == selected)
					Draw.drawSelection(g, 1, rowY, mw - 2, rowHeight(), Theme.selectedGradientStart,
							Theme.selectedGradientEnd, Theme.selectedGradientMid, Theme.selectedGradientFinish,
							Theme.defaultSize);
				TextRenderer.setColor(Theme.foregroundColor);
				Theme.plainFont.drawLeft(g, ((MenuItem) items.elementAt(i)).name, 4, rowY + 1);
			}
		}
	}

	private static void run(MenuItem item) {
		if (item != null && item.worker != null)
			item.worker.run();
	}

	private void runLeft() {
		if (leftCommand == MainCanvas.menuCommand) {
			menuOpen = !menuOpen;
			selected = 0;
		} else
			run(leftCommand);
	}

	private void runSelected() {
		menuOpen = false;
		if (selected >= 0 && selected < items.size())
			run((MenuItem) items.elementAt(selected));
	}

	private void moveSelection(int keyCode) {
		if (Keys.isUp(keyCode))
			selected = selected > 0 ? selected - 1 : items.size() - 1;
		else if (Keys.isDown(keyCode))
			selected = selected < items.size() - 1 ? selected + 1 : 0;
	}

	/** Soft keys and, while the popup is open, every key are consumed here. */
	public final boolean onKeyPressed(int keyCode) {
		if (Keys.isSoftLeft(keyCode)) {
			runLeft();
		} else if (menuOpen) {
			if (Keys.isFire(keyCode))
				runSelected();
			else
				moveSelection(keyCode);
		} else if (Keys.isSoftRight(keyCode)) {
			run(defaultItem);
		} else
			return true;
		repaint();
		return false;
	}

	public final boolean onKeyReleased(int keyCode) {
		return !menuOpen && !Keys.isSoftKey(keyCode);
	}

	public final boolean onKeyRepeated(int keyCode) {
		if (menuOpen) {
			moveSelection(keyCode);
			repaint();
			return false;
		}
		return !Keys.isSoftKey(keyCode);
	}

	private int itemAt(int x, int y) {
		if (x < 0 || x >= menuWidth() || y < menuTop() + 1)
			return -1;
		int i = (y - menuTop() - 1) / rowHeight();
		return i < items.size() ? i : -1;
	}

	public final boolean onPointerPressed(int x, int y) {
		if (menuOpen && itemAt(x, y) >= 0) {
			selected = itemAt(x, y);
			repaint();
		}
		return !menuOpen && y < getY();
	}

	public final boolean onPointerDragged(int x, int y) {
		return onPointerPressed(x, y);
	}

	/** A tap on the bar's left or right third works as that soft key; a tap on a popup row runs it. */
	public final boolean onPointerReleased(int x, int y) {
		if (menuOpen && itemAt(x, y) >= 0) {
			selected = itemAt(x, y);
			runSelected();
		} else if (y >= getY()) {
			if (x < getWidth() / 3)
				runLeft();
			else if (x >= getWidth() * 2 / 3)
				run(defaultItem);
		} else if (menuOpen)
			menuOpen = false;
		else
			return true;
		repaint();
		return false;
	}

	private void repaint() {
		if (owner != null)
			owner.canvas.repaint();
	}

	public final void setOwner(BaseScreen owner) {
		this.owner = owner;
	}

	public final int getX() {
		return 0;
	}

	public final int getY() {
		return owner.canvas.getHeight() - getHeight();
	}

	public final int getWidth() {
		return owner.canvas.getWidth();
	}

	public final void setX(int x) {
	}

	public final void setY(int y) {
	}

	public final void setWidth(int width) {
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
