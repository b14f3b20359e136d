package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Images loaded from the resources, each once.
 */
public final class ImageCache {
	private static final Hashtable images = new Hashtable();

	private ImageCache() {
	}

	/** The image at path, or null for a null path or an image that cannot be loaded. */
	public static Image getImage(String path) {
		if (path == null)
			return null;
		Image image = (Image) images.get(path);
		if (image == null) {
			try {
				InputStream in = ImageCache.class.getResourceAsStream(path);
				if (in != null) {
					image = Image.createImage(in);
					images.put(path, image);
				}
			} catch (IOException e) {
			}
		}
		return image;
	}
}
