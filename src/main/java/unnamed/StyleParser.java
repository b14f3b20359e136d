package unnamed;

import java.util.Hashtable;

/**
 * Reads the style, align and valign attributes of HTML elements.
 */
public final class StyleParser {

	/**
	 * HTML color names, lower case, to RGB.
	 */
	public static final Hashtable colors = new Hashtable();

	static {
		colors.put("black", new Integer(0x000000));
		colors.put("silver", new Integer(0xC0C0C0));
		colors.put("gray", new Integer(0x808080));
		colors.put("white", new Integer(0xFFFFFF));
		colors.put("maroon", new Integer(0x800000));
		colors.put("red", new Integer(0xFF0000));
		colors.put("purple", new Integer(0x800080));
		colors.put("fuchsia", new Integer(0xFF00FF));
		colors.put("green", new Integer(0x008000));
		colors.put("lime", new Integer(0x00FF00));
		colors.put("olive", new Integer(0x808000));
		colors.put("yellow", new Integer(0xFFFF00));
		colors.put("navy", new Integer(0x000080));
		colors.put("blue", new Integer(0x0000FF));
		colors.put("teal", new Integer(0x008080));
		colors.put("aqua", new Integer(0x00FFFF));
	}

	private StyleParser() {
	}

	/**
	 * Applies "color" and "background-color" of a style such as "color: blue; background-color:
	 * #ffffe0". Other properties and unknown colors are left alone.
	 */
	public static void parseStyle(HtmlElement element, String style) {
		int start = 0;
		while (start < style.length()) {
			int end = style.indexOf(';', start);
			if (end == -1) {
				end = style.length();
			}
			String declaration = style.substring(start, end);
			start = end + 1;
			int colon = declaration.indexOf(':');
			if (colon == -1) {
				continue;
			}
			String name = declaration.substring(0, colon).trim().toLowerCase();
			Integer color = parseColor(declaration.substring(colon + 1).trim().toLowerCase());
			if (color == null) {
				continue;
			}
			if ("color".equals(name)) {
				element.setTextColor(color.intValue());
			} else if ("background-color".equals(name)) {
				element.setBgColor(color.intValue());
			}
		}
	}

	private static Integer parseColor(String value) {
		if (value.startsWith("#")) {
			try {
				return new Integer(Integer.parseInt(value.substring(1), 16));
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return (Integer) colors.get(value);
	}

	/**
	 * The horizontal alignment flags: 1 center, 2 right, 4 left, 0 for any other value.
	 */
	public static int parseAlign(String align) {
		align = align.toLowerCase();
		if ("center".equals(align)) {
			return 1;
		} else if ("right".equals(align)) {
			return 2;
		} else if ("left".equals(align)) {
			return 4;
		}
		return 0;
	}

	/**
	 * The vertical alignment flags: 8 top, 0x20 middle, 0x10 bottom, 0 for any other value.
	 */
	public static int parseValign(String valign) {
		valign = valign.toLowerCase();
		if ("top".equals(valign)) {
			return 8;
		} else if ("middle".equals(valign)) {
			return 0x20;
		} else if ("bottom".equals(valign)) {
			return 0x10;
		}
		return 0;
	}
}
