/*
 * A widget that draws its image at its top-left corner, or, while the image is null, its alt text
 * in its style and foreground colour. setImage swaps the image and repaints the widget's bounds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image, or its alternative text while there is none.
 */
public class ImageItem extends Widget2 {

	private Image image;

	private String alt;

	private int imageWidth;

	private int imageHeight;

	public ImageItem(Image image, int width, int height, TextRenderer style, String alt) {
		this.image = image;
		this.imageWidth = width;
		this.imageHeight = height;
		this.style = style;
		this.alt = alt;
	}

	public ImageItem(Image image, String alt) {
		// This constructor takes its size from the image, so the image must not be null; the style
		// is the theme's "font".
		this(image, image.getWidth(), image.getHeight(), AppContext.getTheme().getFont("font"), alt);
	}

	public void setImage(Image image) {
		this.image = image;
		repaintBounds();
	}

	/**
	 * The size is the image's unless one has been set.
	 */
	public void invalidate() {
		// The size set at construction is used, and setImage does not change it.
		if (getMinSize() == null) {
			setMinSize(imageWidth, imageHeight);
		}
		super.invalidate();
	}

	public int getState() {
		// Element 1 is the minimum height, so invalidate or setMinSize must have run first.
		return getMinSize()[1];
	}

	public void paint(Graphics g) {
		if (image != null) {
			g.drawImage(image, 0, 0, Graphics.LEFT | Graphics.TOP);
		} else {
			TextRenderer.setColor(foregroundColor);
			style.drawLeft(g, alt, 0, 0);
		}
	}
}
