package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A widget holding other widgets, placed by its layout manager.
 */
public class Container extends Widget2 {

	public Vector children = new Vector();

	public LayoutManager layoutManager;

	public Container() {
		this(ContainerLayout.INSTANCE);
	}

	public Container(LayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	/**
	 * Starts the container over with no children.
	 */
	public void init() {
		children.removeAllElements();
	}

	public void add(Widget2 child) {
		children.addElement(child);
		child.parent = this;
	}

	public int getCount() {
		return children.size();
	}

	public Widget2 getChild(int index) {
		return (Widget2) children.elementAt(index);
	}

	/**
	 * Paints the children that reach into the clip, each at its own position.
	 */
	public void paint(Graphics g) {
		int clipY = g.getClipY();
		int clipBottom = clipY + g.getClipHeight();
		for (int i = 0; i < children.size(); i++) {
			Widget2 child = (Widget2) children.elementAt(i);
			if (child.y + child.height <= clipY || child.y >= clipBottom) {
				continue;
			}
			g.translate(child.x, child.y);
			child.paint(g);
			g.translate(-child.x, -child.y);
		}
	}
}
