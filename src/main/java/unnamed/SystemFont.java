package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A TextRenderer drawing with a system font of the given style and size; the spacings work as in
 * BitmapFont.
 */
public final class SystemFont extends TextRenderer {
	private final Font font;

	public SystemFont(int style, int size) {
		font = Font.getFont(Font.FACE_SYSTEM, style, size);
	}

	public final void drawChar(Graphics g, char ch, int x, int y) {
		g.setColor(TextRenderer.color & 0xFFFFFF);
		g.setFont(font);
		g.drawChar(ch, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public final int charWidth(char ch) {
		return font.charWidth(ch) + charSpacing - 2;
	}

	public final int getHeight() {
		return font.getHeight() + lineSpacing;
	}
}
