package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Glyphs sit side by side in one strip image, and every glyph is drawn at the full strip height.
 */
public final class BitmapFont extends TextRenderer {
	/** The image used to render character glyphs */
	private Image glyphImage;
	
	/** The X offset into {@link BitmapFont#glyphImage} for each supported character. */
	private int[] glyphX;
	
	/**The font's character height. For efficiency, all characters are assumed to draw at {@link BitmapFont#charHeight}. */
	private int charHeight;
	
	/** The widths of each supported character. */
	private int[] glyphWidth;
	
	/** Character at position zero in the glyphX and glyphWidth tables. */
	private int firstChar;

	/** 
	 * Create a new BitmapFont instance.
	 * 
	 * This will load the BitmapFont image <code><i>name</i>.png</code> and the glyph data <code><i>name</i>.dat</code>.
	 * @param name Font name.
	 */
	public BitmapFont(String name) throws java.io.IOException {
		this(name + ".png", name + ".dat");
	}
	
	/** Create a new BitmapFont instance. */
	private BitmapFont(String imgPath, String datPath) {
		super();
		try {
			glyphImage = Image.createImage(imgPath);
			// Character height is image height
			charHeight = glyphImage.getHeight();

			// The data file holds the first and last character as chars and a short entry count.
			// Each entry then has a char, a short X offset and a signed byte width.
			DataInputStream dIn = new DataInputStream(getClass().getResourceAsStream(datPath));
			firstChar = dIn.readChar();
			char lastChar = dIn.readChar();
			
			// Setup arrays used to paint each character from the glyph image
			glyphX = new int[lastChar - firstChar + 1];
			glyphWidth = new int[lastChar - firstChar + 1];
			
			// Number of characters read from data file.
			short cCount = dIn.readShort();
			for (int i = 0; i < cCount; i++) {
				char c = dIn.readChar();			// Character
				glyphX[c - firstChar] = dIn.readShort();	// Glyph X offset
				glyphWidth[c - firstChar] = dIn.readByte();	// Glyph width
			}
			dIn.close();
		}
		catch (Throwable t) {
			// The generic cast lets a checked exception escape without a throws clause. Writing
			// "throw" here tells the compiler the constructor ends.
			throw rethrow(t);
		}
	}
	
	/**
	 * Draw the given character at position <code>(x,y)</code> on the given graphics surface.
	 * @param g Graphics surface.
	 * @param chr Character to draw.
	 * @param x X position for left edge of drawn text.
	 * @param y Y position for top edge of drawn text.
	 */
	public final void drawChar(javax.microedition.lcdui.Graphics g, char chr, int x, int y) {
		int i = chr - firstChar;
		
		// Only draw the character if it exists in glyphX map
		if (i >= 0 && i < glyphX.length && glyphX[i] > 0) {
			int gX = glyphX[i];
			int gWidth = glyphWidth[i];
			// Only exactly opaque black draws the image unchanged. Any other value, including a
			// different alpha, is tinted per pixel.
			if (TextRenderer.color == 0xFF000000) {
				// Draw region directly from image
				g.drawRegion(glyphImage, gX, 0, gWidth, charHeight, Sprite.TRANS_NONE, x, y, 0);
			}
			else {
				// Create a copy of the image data and change the color of the non-transparent pixels
				int[] rgb = new int[gWidth * charHeight];
				glyphImage.getRGB(rgb, 0, gWidth, gX, 0, gWidth, charHeight);
				
				// Keeps each pixel's alpha and takes RGB from the color: 0x80FFFFFF with color
				// 0xFF102030 becomes 0x80102030.
				for (int j = 0; j < rgb.length; j++)
					rgb[j] = (rgb[j] & 0xFF000000) | (TextRenderer.color & 0x00FFFFFF);
				
				g.drawRGB(rgb, 0, gWidth, x, y, gWidth, charHeight, true);
			}
		}
	}
	/**
	 * Return the width of the specified character.
	 * @param chr Character to get width of.
	 * @return The width in pixels.
	 */
	public final int charWidth(char chr) { 
		int i = chr - firstChar;
		
		// Only use the glyph width if the character exists in glyphX map
		int gWidth;
		// The fallback width uses integer division, so charHeight 12 gives 4.
		if (i >= 0 && i < glyphX.length && glyphX[i] > 0)
			gWidth = glyphWidth[i];
		else
			// default to a third of the character height
			gWidth = charHeight/3;
		
		// A glyph width of 6 with charSpacing 3 returns 7.
		return gWidth + charSpacing - 2;
	}
	/**
	 * Return the height of this font.
	 * @return Height of font in pixels.
	 */
	public final int getHeight() { return charHeight + lineSpacing; }

	/** Rethrows the given throwable without declaring it. */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
