package unnamed;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The canvas of the article view. It is never shown itself: DictionaryCanvas paints it and hands
 * it the keys. current is the widget shown.
 */
public final class AppContext extends Canvas {

	private static AppContext instance;

	private static Theme2 theme;

	Display display;

	Widget2 current;

	private AppContext(Display display) {
		this.display = display;
	}

	public static AppContext create(Display display) {
		instance = new AppContext(display);
		return instance;
	}

	public static AppContext getInstance() {
		return instance;
	}

	public static AppContext getCanvas() {
		return instance;
	}

	public static AppContext getScreen() {
		return instance;
	}

	public static void release() {
		instance = null;
	}

	/**
	 * A theme set to null is made again from the current Theme on the next call.
	 */
	public static Theme2 getTheme() {
		if (theme == null) {
			theme = new Theme2();
		}
		return theme;
	}

	public static void setTheme(Theme2 newTheme) {
		theme = newTheme;
	}

	public void reset() {
		current = null;
	}

	/**
	 * Shows the widget over the whole canvas.
	 */
	public void setContent(Widget2 content) {
		content.x = 0;
		content.y = 0;
		content.setSize(getWidth(), getHeight());
		current = content;
	}

	public Widget2 getCurrentWindow() {
		return current;
	}

	/**
	 * An image of the canvas as it paints now.
	 */
	public Image getSnapshot() {
		Image snapshot = Image.createImage(getWidth(), getHeight());
		paint(snapshot.getGraphics());
		return snapshot;
	}

	private static final AlertType[] ALERT_TYPES = {AlertType.ALARM, AlertType.CONFIRMATION,
			AlertType.ERROR, AlertType.INFO, AlertType.WARNING};

	/**
	 * Sounds the alert of the given type (an index into ALERT_TYPES); vibrates where it plays no
	 * sound.
	 */
	public void alert(int type) {
		if (!ALERT_TYPES[type].playSound(display)) {
			display.vibrate(200);
		}
	}

	/**
	 * Runs the garbage collector.
	 */
	public void releaseMemory() {
		System.gc();
	}

	public void repaintRegion(int x, int y, int width, int height) {
		repaint(x, y, width, height);
	}

	public void updateWidget(Widget2 widget) {
		repaint();
	}

	protected void paint(Graphics g) {
		if (current == null) {
			g.setColor(getTheme().getColor("bg.color"));
			g.fillRect(0, 0, getWidth(), getHeight());
			return;
		}
		g.translate(current.x, current.y);
		current.paint(g);
		g.translate(-current.x, -current.y);
	}

	protected void keyPressed(int keyCode) {
		if (current != null) {
			current.onKeyPressed(keyCode);
		}
	}

	protected void keyRepeated(int keyCode) {
		if (current != null) {
			current.onKeyPressed(keyCode);
		}
	}

	protected void keyReleased(int keyCode) {
		if (current != null) {
			current.notifyItem(keyCode);
		}
	}

	protected void pointerPressed(int x, int y) {
		if (current != null) {
			current.onPointerPressed(x - current.x, y - current.y);
		}
	}
}
