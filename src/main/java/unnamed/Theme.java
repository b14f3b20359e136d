/*
 * Holds the global color palette and five text renderers. When the class loads, each font is read
 * from a bitmap font resource and, if that throws IOException, a system font of matching style and
 * size is used instead. The spacing setters push one value to all five fonts. loadTheme reads an
 * XML resource and replaces the colors with hex values found at fixed element paths.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;

public class Theme {
	public static int backgroundColor = 0xfbfaf7;
	public static int foregroundColor = 0x2a2a2a;
	public static int selectedGradientStart = 0xeedc68;
	public static int selectedGradientEnd = 0xe49234;
	public static int selectedGradientMid = 0xe26a21;
	public static int selectedGradientFinish = 0xe5a43e;
	public static int unselectedBorderStart = 0xe3e5e4;
	public static int unselectedBorderEnd = 0xa8a8a8;
	public static int selectedBorderStart = 0xeedc68;
	public static int selectedBorderEnd = 0xe26a21;
	public static int softbackStart = 0xfbfaf7;
	public static int softbackEnd = 0xb4b4b4;
	public static int borderColor = 0xe3e5e4;
	public static int linkColor = 0xc8c8c8;
	public static int highlightColor = 0xdeddb;
	public static TextRenderer plainFont;
	public static TextRenderer largeFont;
	public static TextRenderer italicFont;
	public static TextRenderer boldFont;
	public static TextRenderer underlinedFont;
	public static int defaultSize = 75;

	static {
		try {
			// Each font falls back on its own, so a theme can mix bitmap and system fonts.
			plainFont = new BitmapFont("/fonts/plain");
		}
		catch (IOException ex) {
			plainFont = new SystemFont(Font.STYLE_PLAIN, Font.SIZE_SMALL);
		}
		try {
			largeFont = new BitmapFont("/fonts/large");
		}
		catch (IOException ex) {
			largeFont = new SystemFont(Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		}
		try {
			italicFont = new BitmapFont("/fonts/italic");
		}
		catch (IOException ex) {
			italicFont = new SystemFont(Font.STYLE_ITALIC, Font.SIZE_SMALL);
		}
		try {
			boldFont = new BitmapFont("/fonts/bold");
		}
		catch (IOException ex) {
			boldFont = new SystemFont(Font.STYLE_BOLD, Font.SIZE_SMALL);
		}
		try {
			underlinedFont = new BitmapFont("/fonts/underlined");
		}
		catch (IOException ex) {
			underlinedFont = new SystemFont(Font.STYLE_UNDERLINED, Font.SIZE_SMALL);
		}
	}

	/**
	 * Applies the same character spacing to all five fonts; the static block ensures none is null.
	 */
	public static void setCharSpacing(int charSpacing) {
		plainFont.setCharSpacing(charSpacing);
		largeFont.setCharSpacing(charSpacing);
		italicFont.setCharSpacing(charSpacing);
		boldFont.setCharSpacing(charSpacing);
		underlinedFont.setCharSpacing(charSpacing);
	}

	/**
	 * Like setCharSpacing, all five fonts get the same line spacing.
	 */
	public static void setLineSpacing(int lineSpacing) {
		plainFont.setLineSpacing(lineSpacing);
		largeFont.setLineSpacing(lineSpacing);
		italicFont.setLineSpacing(lineSpacing);
		boldFont.setLineSpacing(lineSpacing);
		underlinedFont.setLineSpacing(lineSpacing);
	}

	private Theme() {}

	public static void loadTheme(String path) {
		XmlParser xml = new XmlParser();
		try {
			// The resource is looked up through the Theme class found by name; a
			// ClassNotFoundException skips reading, but the color lookups below still run.
			InputStream in = Class.forName("unnamed.Theme").getResourceAsStream(path);
			// With no resource, nothing is parsed before findElement is called.
			if (in != null)
				try {
					String text = "";
					int i;
					// Each byte becomes one char from 0 to 255, so multi-byte UTF-8 text is not
					// decoded here.
					while ((i = in.read()) != -1)
						text = text + (char) i;
					xml.parse(text);
				}
				catch (IOException e) {
				}
				finally {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
		}
		catch (ClassNotFoundException e) {
		}
		// Values are read by position in senses, so element order in the XML fixes the meaning: 0
		// background, 1 foreground, 5 border, 6 link, 7 highlight.
		WordEntry staticColors = xml.findElement("xml/root/colors/static");
		// Each value is parsed as hex, e.g. "fbfaf7" gives 0xfbfaf7; text that is not hex throws
		// NumberFormatException, which ends the load with the earlier colors already replaced.
		backgroundColor = Integer.parseInt(staticColors.senses[0].text, 16);
		foregroundColor = Integer.parseInt(staticColors.senses[1].text, 16);
		// Entries 2, 3, 4 and 8 set no field, but they still must parse as hex for the load to
		// continue.
		Integer.parseInt(staticColors.senses[2].text, 16);
		Integer.parseInt(staticColors.senses[3].text, 16);
		Integer.parseInt(staticColors.senses[4].text, 16);
		borderColor = Integer.parseInt(staticColors.senses[5].text, 16);
		linkColor = Integer.parseInt(staticColors.senses[6].text, 16);
		highlightColor = Integer.parseInt(staticColors.senses[7].text, 16);
		Integer.parseInt(staticColors.senses[8].text, 16);
		// The four selected-gradient colors are read in order: start, end, mid, finish.
		WordEntry selectedColor = xml.findElement("xml/root/colors/gradient/selected/color");
		selectedGradientStart = Integer.parseInt(selectedColor.senses[0].text, 16);
		selectedGradientEnd = Integer.parseInt(selectedColor.senses[1].text, 16);
		selectedGradientMid = Integer.parseInt(selectedColor.senses[2].text, 16);
		selectedGradientFinish = Integer.parseInt(selectedColor.senses[3].text, 16);
		WordEntry selectedArea = xml.findElement("xml/root/colors/gradient/selected/area");
		Integer.parseInt(selectedArea.senses[0].text, 16);
		Integer.parseInt(selectedArea.senses[1].text, 16);
		// Border gradients hold two values each, start then end, for the unselected and then the
		// selected state.
		WordEntry unselectedBorder = xml.findElement("xml/root/colors/gradient/border/unselected");
		unselectedBorderStart = Integer.parseInt(unselectedBorder.senses[0].text, 16);
		unselectedBorderEnd = Integer.parseInt(unselectedBorder.senses[1].text, 16);
		WordEntry selectedBorder = xml.findElement("xml/root/colors/gradient/border/selected");
		selectedBorderStart = Integer.parseInt(selectedBorder.senses[0].text, 16);
		selectedBorderEnd = Integer.parseInt(selectedBorder.senses[1].text, 16);
		// The softback gradient sets its start and end colors last, so they change only if every
		// earlier parse succeeded.
		WordEntry softback = xml.findElement("xml/root/colors/gradient/softback");
		softbackStart = Integer.parseInt(softback.senses[0].text, 16);
		softbackEnd = Integer.parseInt(softback.senses[1].text, 16);
	}
}
