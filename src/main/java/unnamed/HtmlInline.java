package unnamed;

import javax.microedition.lcdui.Command;

import org.kxml2.io.KXmlParser;

/**
 * An inline element (span, a, b, ...): it styles its text, which goes into the enclosing block.
 * An a with an href makes its text a link.
 */
public class HtmlInline extends HtmlElement {

	public void parseElement(ParseContext ctx, PageImageLoader pageImageLoader, KXmlParser attrs) {
		this.text = attrs.getName().toLowerCase();
		HtmlElement parent = ctx.getCurrentElement();
		if (parent != null) {
			this.copyFrom(parent);
			this.children = parent instanceof HtmlBlockBox ? (HtmlBlockBox) parent : parent.children;
		}
		this.parseCommonAttributes(attrs);
		String href = attrs.getAttributeValue(null, "href");
		if ("a".equals(this.text) && href != null) {
			this.linkCommand = new Action(href, Command.ITEM);
			this.linkListener = ctx.linkListener;
		}
	}

	public void layoutIn(PageImageLoader pageImageLoader) {
	}

	public void appendChild(HtmlElement element, String text) {
		children.appendChild(element, text);
	}
}
