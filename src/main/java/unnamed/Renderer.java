package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A scrolling view over a container, with an optional caption above it. When scrollable, UP and
 * DOWN (LEFT and RIGHT for orientation 0) move the focus from one visible link to the next and
 * scroll where there is none; the other keys go to the focused link.
 */
public class Renderer extends Widget2 {

	public boolean scrollable;

	private Container content;

	/**
	 * 1 scrolls vertically, 0 horizontally.
	 */
	private int orientation;

	private boolean scrollBar;

	private String caption;

	private int scrollX;

	private int scrollY;

	/**
	 * The widgets with a command, in the order of the content.
	 */
	private Vector links = new Vector();

	private int focusIndex = -1;

	public Renderer(Container content, int orientation, boolean scrollBar) {
		this.content = content;
		this.orientation = orientation;
		this.scrollBar = scrollBar;
		content.parent = this;
		layoutContent();
	}

	private void layoutContent() {
		content.layoutManager.layout(content);
		links.removeAllElements();
		collectLinks(content);
		focusIndex = -1;
	}

	private void collectLinks(Container container) {
		for (int i = 0; i < container.getCount(); i++) {
			Widget2 child = container.getChild(i);
			if (child instanceof Container) {
				collectLinks((Container) child);
			} else if (child.defaultCommand != null && child.eventListener != null) {
				links.addElement(child);
			}
		}
	}

	public Widget2 getItem(int index) {
		return index == 0 ? content : null;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * Lays the content out again and takes the given size; a negative value takes the canvas's.
	 */
	public void updateSize(int width, int height) {
		if (width < 0) {
			width = AppContext.getCanvas().getWidth();
		}
		if (height < 0) {
			height = AppContext.getCanvas().getHeight();
		}
		setSize(width, height);
		layoutContent();
		scrollTo(scrollX, scrollY);
	}

	/**
	 * The horizontal scroll offset.
	 */
	public int getX() {
		return scrollX;
	}

	/**
	 * The vertical scroll offset.
	 */
	public int getY() {
		return scrollY;
	}

	private int getCaptionHeight() {
		return caption == null ? 0 : AppContext.getTheme().getFont("navbar.font").getHeight();
	}

	/**
	 * Keeps the offsets between 0 and the part of the content that does not fit.
	 */
	public void scrollTo(int x, int y) {
		int maxX = content.getWidth() - width;
		int maxY = content.getHeight() - (height - getCaptionHeight());
		scrollX = Math.max(0, Math.min(x, maxX));
		scrollY = Math.max(0, Math.min(y, maxY));
	}

	/**
	 * The position of a widget in the content, along the scrolling axis or across it.
	 */
	private int offsetOf(Widget2 widget, boolean along) {
		int offset = 0;
		for (Widget2 w = widget; w != content; w = w.parent) {
			offset += (orientation == 1) == along ? w.y : w.x;
		}
		return offset;
	}

	private int lengthOf(Widget2 widget) {
		return orientation == 1 ? widget.getHeight() : widget.getWidth();
	}

	private int viewLength() {
		return orientation == 1 ? height - getCaptionHeight() : width;
	}

	private int scrollOffset() {
		return orientation == 1 ? scrollY : scrollX;
	}

	private void scrollBy(int delta) {
		if (orientation == 1) {
			scrollTo(scrollX, scrollY + delta);
		} else {
			scrollTo(scrollX + delta, scrollY);
		}
	}

	private void setFocus(int index) {
		if (focusIndex >= 0) {
			((Widget2) links.elementAt(focusIndex)).setFocused(false);
		}
		focusIndex = index;
		if (index >= 0) {
			Widget2 link = (Widget2) links.elementAt(index);
			link.setFocused(true);
			int start = offsetOf(link, true);
			int end = start + lengthOf(link);
			if (end > scrollOffset() + viewLength()) {
				scrollBy(end - scrollOffset() - viewLength());
			}
			if (start < scrollOffset()) {
				scrollBy(start - scrollOffset());
			}
		}
	}

	/**
	 * Moves to the next (or previous) link when it starts (or ends) inside the view, else scrolls
	 * by a line; scrolling back past the first link leaves no link focused.
	 */
	private void move(boolean forward) {
		int step = AppContext.getTheme().getFont("font").getHeight();
		if (forward) {
			if (focusIndex + 1 < links.size()
					&& offsetOf((Widget2) links.elementAt(focusIndex + 1), true) < scrollOffset() + viewLength()) {
				setFocus(focusIndex + 1);
			} else {
				scrollBy(step);
			}
		} else {
			if (focusIndex > 0) {
				Widget2 previous = (Widget2) links.elementAt(focusIndex - 1);
				if (offsetOf(previous, true) + lengthOf(previous) > scrollOffset()) {
					setFocus(focusIndex - 1);
					return;
				}
			}
			if (focusIndex == 0) {
				setFocus(-1);
			}
			scrollBy(-step);
		}
	}

	public void onKeyPressed(int keyCode) {
		boolean back = orientation == 1 ? Keys.isUp(keyCode) : Keys.isLeft(keyCode);
		boolean forward = orientation == 1 ? Keys.isDown(keyCode) : Keys.isRight(keyCode);
		if (scrollable && (back || forward)) {
			move(forward);
		} else if (focusIndex >= 0) {
			((Widget2) links.elementAt(focusIndex)).onKeyPressed(keyCode);
		}
	}

	/**
	 * A tap on a link focuses it, and a tap on the focused link goes to it.
	 */
	public void onPointerPressed(int x, int y) {
		x += scrollX;
		y += scrollY - getCaptionHeight();
		for (int i = 0; i < links.size(); i++) {
			Widget2 link = (Widget2) links.elementAt(i);
			int lx = x - offsetOf(link, orientation != 1);
			int ly = y - offsetOf(link, orientation == 1);
			if (link.contains(lx, ly)) {
				if (i == focusIndex) {
					link.onPointerPressed(lx, ly);
				} else {
					setFocus(i);
				}
				return;
			}
		}
	}

	public void paint(Graphics g) {
		int top = getCaptionHeight();
		if (caption != null) {
			TextRenderer font = AppContext.getTheme().getFont("navbar.font");
			g.setColor(AppContext.getTheme().getColor("bg.alt1.color"));
			g.fillRect(0, 0, width, top);
			TextRenderer.setColor(foregroundColor);
			font.drawLeft(g, caption, 2, 0);
		}
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		g.clipRect(0, top, width, height - top);
		g.setColor(backgroundColor);
		g.fillRect(0, top, width, height - top);
		g.translate(-scrollX, top - scrollY);
		content.paint(g);
		g.translate(scrollX, scrollY - top);
		g.setClip(clipX, clipY, clipWidth, clipHeight);
		int contentHeight = content.getHeight();
		if (scrollBar && contentHeight > height - top) {
			int view = height - top;
			g.setColor(AppContext.getTheme().getColor("border.color"));
			g.fillRect(width - 3, top + view * scrollY / contentHeight, 3, view * view / contentHeight);
		}
	}
}
