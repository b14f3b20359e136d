/*
 * Holds the style state of one parsed HTML element and later pushes it onto a widget. Subclasses
 * read a tag in parseElement, using the parse*Attributes helpers to fill id, style, language,
 * alignment and colors. applyStyle then copies font, colors, alignment flags and link handling to
 * a widget. copyFrom carries a parent's style into a child, and advance keeps a running width.
 */
package unnamed;

import org.kxml2.io.KXmlParser;

public abstract class HtmlElement {
	protected TextRenderer style;
	protected int textColor = 0;
	protected int bgColor = -16777216;
	protected int alignment;
	protected Action linkCommand;
	protected BorderStyle linkListener;
	protected String elementId;
	private String language;
	protected int pendingLines;
	int currentWidth;
	int lastWidth = 0;
	protected HtmlBlockBox children;
	String text = "";

	public String getText() {
		return text;
	}

	protected final void parseCommonAttributes(KXmlParser
																						 attributes) {
		String s;
		if ((s = attributes.getAttributeValue(null, "id")) != null)
			elementId = s;
		if ((s = attributes.getAttributeValue(null, "style")) != null)
			StyleParser.parseStyle(this, s);
		if ((s = attributes.getAttributeValue(null, "lang")) != null)
			language = s;
	}

	/**
	 * Adds width only when forced or lines are pending, then clears pendingLines and records
	 * lastWidth; with pendingLines 0 and force false, nothing changes.
	 */
	public final void advance(int width, boolean force) {
		if (force || pendingLines != 0) {
			pendingLines = 0;
			currentWidth += width;
			lastWidth = width;
		}
	}

	/**
	 * Unlike the two-argument form, this always adds and leaves pendingLines and lastWidth
	 * untouched.
	 */
	public final void advance(int width) {
		currentWidth += width;
	}

	protected final void parseAlignAttributes(KXmlParser
																							attributes) {
		String s;
		if ((s = attributes.getAttributeValue(null, "align")) != null)
			alignment = alignment | StyleParser.parseAlign(s);
		if ((s = attributes.getAttributeValue(null, "valign")) != null)
			alignment = alignment | StyleParser.parseValign(s);
	}

	protected final void parseColorAttributes(KXmlParser
																							attributes) {
		Integer color;
		String s;
		// Only lower-cased names found in StyleParser.colors are accepted; an unknown name leaves
		// the current color as it is.
		if ((s = attributes.getAttributeValue(null, "bgcolor")) != null) {
			s = s.toLowerCase();
			if ((color = (Integer) StyleParser.colors.get(s)) != null)
				bgColor = (int) color;
		}
		if ((s = attributes.getAttributeValue(null, "text")) != null) {
			s = s.toLowerCase();
			if ((color = (Integer) StyleParser.colors.get(s)) != null)
				textColor = color.intValue();
		}
	}

	public final void applyStyle(Widget2 widget) {
		widget.setStyle(style);
		widget.setForeground(textColor);
		widget.setBackground(bgColor);
		// The widget's existing flags are kept and the element's alignment bits are added to them.
		widget.setFlags(widget.getFlags() | alignment);
		if (noWrap > 0) widget.markDirty();
		if (linkCommand != null) {
			// The listener is installed only together with a link command.
			widget.setDefaultCommand(linkCommand);
			widget.setEventListener(linkListener);
		}
	}

	public abstract void parseElement(ParseContext ctx,
		PageImageLoader pageImageLoader, KXmlParser attributes);

	public abstract void layoutIn(PageImageLoader pageImageLoader);

	public abstract void appendChild(HtmlElement element, String text);

	/**
	 * Copies font, text color, alignment, language and link handling, but not bgColor, elementId,
	 * noWrap or any width state.
	 */
	public final void copyFrom(HtmlElement element) {
		style = element.style;
		textColor = element.textColor;
		alignment = element.alignment;
		language = element.language;
		linkCommand = element.linkCommand;
		linkListener = element.linkListener;
	}

	public final void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public final void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public final void setStyle(TextRenderer font) {
		style = font;
	}

	public final int getPendingLines() {
		return pendingLines;
	}

	public int noWrap = 0;
}
