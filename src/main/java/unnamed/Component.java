package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An on-screen control of a BaseScreen. The event handlers return false when they consumed the
 * event, true to let it go on.
 */
public interface Component {
	void paint(Graphics g);

	boolean onKeyPressed(int keyCode);

	boolean onKeyReleased(int keyCode);

	boolean onKeyRepeated(int keyCode);

	boolean onPointerPressed(int x, int y);

	boolean onPointerDragged(int x, int y);

	boolean onPointerReleased(int x, int y);

	void setOwner(BaseScreen owner);

	int getX();

	int getY();

	int getWidth();

	int getHeight();

	void setX(int x);

	void setY(int y);

	void setWidth(int width);

	boolean isFocused();

	void setFocused(boolean focused);

	boolean isPressed();

	void setPressed(boolean pressed);

	boolean canFocus();
}
