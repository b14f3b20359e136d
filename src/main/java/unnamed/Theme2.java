package unnamed;

import java.util.Hashtable;

/**
 * Colors and fonts of the article view by name, taken from the current Theme when made.
 */
public final class Theme2 {

	private Hashtable colors = new Hashtable();

	private Hashtable fonts = new Hashtable();

	public Theme2() {
		// The article's text and markup colours are dark, so on a dark theme its page is white.
		colors.put("bg.color", new Integer(brightness(Theme.backgroundColor) < 128 ? 0xffffff
				: Theme.backgroundColor));
		colors.put("fg.color", new Integer(Theme.foregroundColor));
		colors.put("border.color", new Integer(Theme.borderColor));
		colors.put("link.active.bg.color", new Integer(Theme.selectedGradientStart));
		colors.put("link.active.fg.color", new Integer(Theme.foregroundColor));
		colors.put("bg.alt1.color", new Integer(Theme.softbackStart));
		colors.put("bg.alt2.color", new Integer(Theme.softbackEnd));
		colors.put("alert.fg.color", new Integer(Theme.foregroundColor));
		colors.put("alert.bg.color", new Integer(Theme.backgroundColor));
		fonts.put("font", Theme.plainFont);
		fonts.put("navbar.font", Theme.boldFont);
	}

	private static int brightness(int rgb) {
		return ((rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff)) / 3;
	}

	public int getColor(String key) {
		return ((Integer) colors.get(key)).intValue();
	}

	public TextRenderer getFont(String key) {
		return (TextRenderer) fonts.get(key);
	}
}
