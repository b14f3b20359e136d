package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One scene on the MainCanvas: its controls, its soft-key bar and an image shown over them.
 */
public class BaseScreen {
	public MainCanvas canvas;
	public Vector components = new Vector();
	public CommandBuilder header;
	public Image overlayImage;

	public BaseScreen(MainCanvas canvas) {
		this.canvas = canvas;
	}

	public final void show() {
		onShow();
	}

	public final void hide() {
		onHide();
	}

	public void onShow() {
	}

	public void onHide() {
	}

	/**
	 * Hands a key event (1 pressed, 2 released, 3 repeated) to the controls in order, until one
	 * consumes it.
	 */
	public final void dispatch(int type, int key) {
		for (int i = 0; i < components.size(); i++) {
			Component component = (Component) components.elementAt(i);
			boolean goOn = type == 1 ? component.onKeyPressed(key)
					: type == 2 ? component.onKeyReleased(key) : component.onKeyRepeated(key);
			if (!goOn)
				break;
		}
		canvas.repaint();
	}

	public final void addComponent(Component component) {
		if (component instanceof CommandBuilder) {
			setCommands((CommandBuilder) component);
			return;
		}
		components.addElement(component);
		component.setOwner(this);
	}

	public final void setCommands(CommandBuilder builder) {
		header = builder;
		builder.setOwner(this);
	}

	public final void refreshScreen() {
		canvas.repaint();
	}

	/** Empties the lists of the screen; the controls themselves stay. */
	public final void clearItems() {
		for (int i = 0; i < components.size(); i++) {
			if (components.elementAt(i) instanceof ScrollableList)
				((ScrollableList) components.elementAt(i)).clear();
		}
	}

	/** Shows a small "..." box over the screen while a search or an article loads. */
	public final void showLoading() {
		Image image = Image.createImage(Theme.plainFont.stringWidth("...") + 8, Theme.plainFont.getHeight() + 8);
		Graphics g = image.getGraphics();
		Draw.drawSelection(g, 0, 0, image.getWidth(), image.getHeight(), Theme.selectedGradientStart,
				Theme.selectedGradientEnd, Theme.selectedGradientMid, Theme.selectedGradientFinish, Theme.defaultSize);
		TextRenderer.setColor(Theme.foregroundColor);
		Theme.plainFont.drawLeft(g, "...", 4, 4);
		overlayImage = image;
		canvas.repaint();
	}

	public final void hideLoading() {
		overlayImage = null;
		canvas.repaint();
	}
}
