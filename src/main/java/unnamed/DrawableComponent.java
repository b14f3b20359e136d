/*
 * Abstract widget base that adds painting and selection and focus queries. Its one-argument
 * constructor records the parent widget.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class DrawableComponent extends Widget2 {
	public DrawableComponent(Widget2 parent) {
		this.parent = parent;
	}

	public DrawableComponent() {}

	public abstract void paint(Graphics graphics);

	public abstract boolean isSelected();

	public abstract boolean isFocusable();
}
