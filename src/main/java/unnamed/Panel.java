package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Holds controls top to bottom. A y of -1 puts the panel at the top; a negative height is the
 * canvas height from y less its size, as in ScrollableList. In a scrollable panel every key goes
 * to every control, so the text field types while the list or tree beside it takes UP, DOWN and
 * FIRE; otherwise UP and DOWN move the focus from control to control, FIRE chooses the focused one
 * and the other keys go to it.
 */
public final class Panel implements Component {
	private int x = 0, y, width = -1, height;
	private Vector children = new Vector();
	private BaseScreen owner;
	private ViewState viewState;
	private boolean cycling, bordered, focused, pressed;

	/** Draws the background; the controls are drawn either way. */
	public boolean visible = true;
	/** How far the content is scrolled up, in pixels. */
	public int state = 0;
	public boolean scrollable = false;
	/** Gives every control the panel's width; otherwise only those without a width get it. */
	public boolean autoWidth = false;

	public Panel(int y, int height, ViewState viewState) {
		this.y = y;
		this.height = height;
		this.viewState = viewState;
		viewState.view = this;
	}

	public final void add(Component component) {
		children.addElement(component);
		// A control added pressed is the one that has the focus.
		if (component.isPressed())
			viewState.rowIndex = children.size() - 1;
		if (owner != null)
			component.setOwner(owner);
	}

	public final void setCycling(boolean cycling) {
		this.cycling = cycling;
	}

	public final void setBordered(boolean bordered) {
		this.bordered = bordered;
	}

	/** Returns the strings of the enumeration in ascending order. */
	public static Enumeration sort(Enumeration e) {
		Vector sorted = new Vector();
		while (e.hasMoreElements()) {
			String s = (String) e.nextElement();
			int i = sorted.size();
			while (i > 0 && ((String) sorted.elementAt(i - 1)).compareTo(s) > 0)
				i--;
			sorted.insertElementAt(s, i);
		}
		return sorted.elements();
	}

	private void resolve() {
		if (y == -1)
			y = 0;
		if (width < 0)
			width = owner.canvas.getWidth() - x + (width == -1 ? 0 : width);
		if (height < 0)
			height = owner.canvas.getHeight() - y + (height == -1 ? 0 : height);
	}

	private Component child(int i) {
		return (Component) children.elementAt(i);
	}

	public final void paint(Graphics g) {
		resolve();
		if (visible) {
			g.setColor(Theme.backgroundColor);
			g.fillRect(x, y, width, height);
		}
		boolean sized = true;
		int top = y - state;
		for (int i = 0; i < children.size(); i++) {
			Component c = child(i);
			c.setX(x);
			c.setY(top);
			if (autoWidth || c.getWidth() < 0)
				c.setWidth(width);
			if (c.getHeight() < 0)
				sized = false;
			g.setClip(x, y, width, height);
			c.paint(g);
			top += c.getHeight();
		}
		g.setClip(0, 0, owner.canvas.getWidth(), owner.canvas.getHeight());
		if (bordered)
			Draw.drawBorder(g, x, y, width - 1, height - 1, Theme.selectedBorderStart, Theme.selectedBorderEnd);
		// Controls learn their height while painting, so the first layout is redone.
		if (!sized)
			owner.canvas.repaint();
	}

	/** Moves the focus to the next control that can take it, and scrolls it into view. */
	private void moveFocus(int step) {
		int i = viewState.rowIndex;
		for (int n = 0; n < children.size(); n++) {
			i += step;
			if (i < 0 || i >= children.size()) {
				if (!cycling)
					return;
				i = i < 0 ? children.size() - 1 : 0;
			}
			if (child(i).canFocus())
				break;
		}
		if (!child(i).canFocus())
			return;
		for (int j = 0; j < children.size(); j++)
			child(j).setPressed(false);
		viewState.rowIndex = i;
		Component c = child(i);
		c.setPressed(true);
		int top = y - state;
		for (int j = 0; j < i; j++)
			top += child(j).getHeight();
		if (top < y)
			state -= y - top;
		else if (top + c.getHeight() > y + height)
			state += Math.min(top - y, top + c.getHeight() - y - height);
	}

	/** Chooses the control at index i, as a tap on it does. */
	private void choose(int i) {
		for (int j = 0; j < children.size(); j++) {
			if (child(j).isFocused())
				child(j).setFocused(false);
			if (child(j).isPressed())
				child(j).setPressed(false);
		}
		viewState.rowIndex = i;
		if (child(i).canFocus())
			child(i).setFocused(true);
		child(i).setPressed(true);
	}

	private boolean key(int type, int keyCode) {
		if (scrollable) {
			for (int i = 0; i < children.size(); i++) {
				Component c = child(i);
				if (!(type == 1 ? c.onKeyPressed(keyCode)
						: type == 2 ? c.onKeyReleased(keyCode) : c.onKeyRepeated(keyCode)))
					return false;
			}
			return true;
		}
		if (children.isEmpty())
			return true;
		if (type != 2 && Keys.isUp(keyCode))
			moveFocus(-1);
		else if (type != 2 && Keys.isDown(keyCode))
			moveFocus(1);
		else {
			if (type == 1 && Keys.isFire(keyCode) && child(viewState.rowIndex).canFocus())
				choose(viewState.rowIndex);
			Component c = child(viewState.rowIndex);
			return type == 1 ? c.onKeyPressed(keyCode)
					: type == 2 ? c.onKeyReleased(keyCode) : c.onKeyRepeated(keyCode);
		}
		return false;
	}

	public final boolean onKeyPressed(int keyCode) {
		return key(1, keyCode);
	}

	public final boolean onKeyReleased(int keyCode) {
		return key(2, keyCode);
	}

	public final boolean onKeyRepeated(int keyCode) {
		return key(3, keyCode);
	}

	/** Walks the controls under the point from the top one down; a press also chooses it. */
	private boolean pointer(int type, int px, int py) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Component c = child(i);
			if (c.getX() <= px && c.getX() + c.getWidth() >= px && c.getY() <= py && c.getY() + c.getHeight() >= py) {
				if (type == 1)
					choose(i);
				if (!(type == 1 ? c.onPointerPressed(px, py)
						: type == 2 ? c.onPointerDragged(px, py) : c.onPointerReleased(px, py)))
					return false;
			}
		}
		return true;
	}

	public final boolean onPointerPressed(int px, int py) {
		return pointer(1, px, py);
	}

	public final boolean onPointerDragged(int px, int py) {
		return pointer(2, px, py);
	}

	public final boolean onPointerReleased(int px, int py) {
		return pointer(3, px, py);
	}

	public final void setOwner(BaseScreen owner) {
		this.owner = owner;
		for (int i = 0; i < children.size(); i++)
			child(i).setOwner(owner);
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
		return true;
	}
}
