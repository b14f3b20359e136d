/*
 * Lays out block-level HTML elements while a pull parser reads the page. parseElement handles a
 * start tag: it links the box into the enclosing block box and reserves vertical space. layoutIn
 * finishes the box: it sizes the lineBoxes container and moves the enclosing block's position past
 * it. Text and fixed-size widgets are placed through appendChild and addBox, and both call
 * startLine so that a taller item pushes the current line down. Positions live in inherited
 * fields: pendingLines is the x offset on the current line, currentWidth is the y of that line's
 * bottom, lastWidth is its height and lineWidth is the width available.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Block-level HTML element box (p, h1-h6, div, etc.) with inline content.
 *
 * Handles paragraph layout, text flow, and block formatting.
 */
public class HtmlBlockBox extends HtmlElement {
    /**
     * Holds the widgets and nested block containers placed in this box, with coordinates relative
     * to the box. linkParent adds it as a child of the enclosing block's container.
     */
    protected Container lineBoxes = new Container();
    /**
     * Width available for content. linkParent narrows it for nested boxes, and addBox widens it
     * when a box does not fit.
     */
    protected int lineWidth;

    public HtmlBlockBox() {
        this.style = AppContext.getTheme().getFont("font");
    }

    /**
     * Attaches this box under the enclosing block box, which is kept in children. That is the
     * parent itself when it is a block box, otherwise the parent's own enclosing block. Settings
     * are copied from the parent first. A null parent, or one without an enclosing block, leaves
     * the box unattached.
     */
    private void linkParent(HtmlElement parent) {
        if (parent != null) {
            this.copyFrom(parent);
            if (parent instanceof HtmlBlockBox) {
                this.children = (HtmlBlockBox) parent;
            } else {
                this.children = parent.children;
            }
        }

        if (this.children != null) {
            this.children.lineBoxes.add(this.lineBoxes);
            this.children.advance(this.children.style.getHeight(), false);
            // Places this container at the enclosing block's current x and at the top of its
            // current line, and limits its width to what remains there. An enclosing lineWidth of
            // 240 with getPendingLines() returning 40 gives 200.
            this.lineBoxes.x = this.children.getPendingLines();
            this.lineBoxes.y = this.children.currentWidth - this.children.lastWidth;
            this.lineWidth = this.children.lineWidth - this.children.getPendingLines();
        }
    }

    public void parseElement(ParseContext ctx, PageImageLoader pageImageLoader, KXmlParser attrs) {
        // The lowercased tag is kept as this element's text, and layoutIn dispatches on getText()
        // against the same tag names.
        String tagName = attrs.getName().toLowerCase();
        this.text = tagName;
        HtmlElement parent = ctx.getCurrentElement();
        if ("p".equals(tagName)) {
            this.linkParent(parent);
            this.parseCommonAttributes(attrs);
            if (this.children != null) {
                this.children.advance(this.children.style.getHeight(), true);
            }
        } else if ("div".equals(tagName)) {
            this.linkParent(parent);
            this.parseCommonAttributes(attrs);
            this.parseAlignAttributes(attrs);
        } else if ("form".equals(tagName)) {
            this.linkParent(parent);
            this.parseCommonAttributes(attrs);
            this.advance(style.getHeight(), false);
            String action = attrs.getAttributeValue(null, "action");
            String method = attrs.getAttributeValue(null, "method");
            String enctype = attrs.getAttributeValue(null, "enctype");
            // Any method other than "get", in any letter case, becomes POST, and a missing method
            // becomes GET. So "put" yields POST and "Get" yields GET.
            if (method != null && !method.toLowerCase().toLowerCase().equals("get")) {
                method = "POST";
            } else {
                method = "GET";
            }
            FormRequest listener = new FormRequest(ctx, action, method, enctype);
            if (ctx.hrefBase != null) {
                listener.hrefBase = ctx.hrefBase;
            }
            // The request stays on the loader as the current form listener until layoutIn for this
            // form sets it back to null.
            pageImageLoader.listener = listener;
        } else if ("table".equals(tagName)) {
            this.linkParent(parent);
            this.parseCommonAttributes(attrs);
            this.parseAlignAttributes(attrs);
            this.advance(style.getHeight(), false);
        } else if ("tr".equals(tagName)) {
            this.linkParent(parent);
            this.parseCommonAttributes(attrs);
            this.parseAlignAttributes(attrs);
            this.advance(style.getHeight(), true);
        } else if ("h1".equals(tagName)) {
            this.applyStyledTag(parent, attrs, Theme.largeFont);
        } else if ("h2".equals(tagName)) {
            this.applyStyledTag(parent, attrs, Theme.largeFont);
        } else if ("h3".equals(tagName)) {
            this.applyStyledTag(parent, attrs, Theme.largeFont);
        } else if ("h4".equals(tagName)) {
            this.applyStyledTag(parent, attrs, Theme.boldFont);
        } else if ("h5".equals(tagName) || "h6".equals(tagName)) {
            this.applyStyledTag(parent, attrs, Theme.boldFont);
        } else if ("hr".equals(tagName)) {
            this.linkParent(parent);
            this.parseCommonAttributes(attrs);
            if (this.children != null) {
                this.children.advance(this.children.style.getHeight(), false);
            }
            this.advance(style.getHeight() / 2, true);
        } else if ("html".equals(tagName) || "body".equals(tagName)) {
            // The root box links to no parent. Its width is the context's viewport width, or the
            // canvas width when that is zero or negative. Its container becomes the loader's
            // dictionary, the top of the layout tree.
            this.parseCommonAttributes(attrs);
            this.parseColorAttributes(attrs);
            int preferredWidth = ctx.viewportWidth;
            if (preferredWidth <= 0) {
                preferredWidth = AppContext.getCanvas().getWidth();
            }
            this.lineWidth = preferredWidth;
            this.advance(style.getHeight(), false);
            this.applyStyle(this.lineBoxes);
            this.lineBoxes.name = this.elementId;
            pageImageLoader.dictionary = this.lineBoxes;
            return;
        } else if ("script".equals(tagName) || "style".equals(tagName)) {
            new StringBuffer().append("<").append(tagName).append(">");
            new StringBuffer().append("</").append(tagName).append(">");
            return;
        } else if ("meta".equals(tagName)) {
            String httpEquiv = attrs.getAttributeValue(null, "http-equiv");
            if (httpEquiv != null && httpEquiv.toLowerCase().equals("refresh")) {
                String content;
                if ((content = attrs.getAttributeValue(null, "content")) == null) {
                    // A refresh without content gets zero delay, and its target is the current
                    // page name.
                    pageImageLoader.loadCount = 0;
                    pageImageLoader.title = pageImageLoader.pageName;
                    return;
                }

                String target = null;
                String delay;
                int separator;
                // Content is split at the first semicolon (char 59): the part before is the delay
                // and the part after, if any, is the target. For "5; url='next.html'" the delay is
                // "5", and the title is the decoded target with its quotes cut off.
                if ((separator = content.indexOf(59)) == -1) {
                    delay = content;
                } else {
                    delay = content.substring(0, separator).trim();
                    target = content.substring(separator + 1).trim();
                }

                if (target != null && target.startsWith("url=")) {
                    pageImageLoader.title = FileUtil.decode(target.substring(4), false);
                    // A leading single quote makes both the first and the last character be
                    // dropped, whatever the last one is.
                    if (pageImageLoader.title.startsWith("'")) {
                        pageImageLoader.title = pageImageLoader.title.substring(1, pageImageLoader.title.length() - 1);
                    }
                }

                if (delay != null) {
                    try {
                        // A delay that is not an integer leaves loadCount at its earlier value.
                        pageImageLoader.loadCount = Integer.parseInt(delay);
                    } catch (NumberFormatException e) {
                    }
                }

                new StringBuffer().append("MetaRefresh in ").append(pageImageLoader.loadCount).append(" seconds to ")
                        .append(pageImageLoader.title);
            }

            return;
        } else if ("title".equals(tagName)) {
            try {
                // Only a next token of type TEXT sets the caption, and one more token is then
                // consumed. Any exception leaves the caption unchanged.
                if (attrs.nextToken() == XmlPullParser.TEXT) {
                    pageImageLoader.caption = attrs.getText().trim();
                    attrs.nextToken();
                }
            } catch (Exception e) {
            }

            return;
        }

        // Tags that did not return above, unknown ones included, get their style applied to the
        // container, which takes the element id as its name.
        this.applyStyle(this.lineBoxes);
        this.lineBoxes.name = this.elementId;
    }

    /**
     * Closes the box according to its tag. Most branches size the container to lineWidth by
     * currentWidth, the content's bottom. They then call advance on the enclosing block with that
     * bottom minus the enclosing line height, and add this box's lineWidth to the enclosing x. p
     * instead calls advance once more with true. Unlisted tags, and hr boxes 3 wide or less,
     * change nothing.
     */
    public void layoutIn(PageImageLoader pageImageLoader) {
        String tagName = this.getText();
        int effectiveWidth;
        if ("p".equals(tagName)) {
            effectiveWidth = this.currentWidth;
            if (this.children != null) {
                this.children.advance(effectiveWidth - this.children.lastWidth);
                this.children.advance(this.children.style.getHeight(), true);
            }

            this.lineBoxes.setSize(this.lineWidth, effectiveWidth);
        } else if (!"h1".equals(tagName) && !"h2".equals(tagName) && !"h3".equals(tagName) && !"h4".equals(tagName) && !"h5".equals(tagName) && !"h6".equals(tagName)) {
            if ("div".equals(tagName)) {
                effectiveWidth = this.currentWidth;
                if (this.children != null) {
                    int previousWidth = this.lastWidth;
                    // When nothing sits on the last line (x is 0) but the line has a height, that
                    // empty line is left out. For example, currentWidth 60, lastWidth 15 and
                    // pendingLines 0 give 45.
                    if (this.pendingLines == 0 && previousWidth > 0) {
                        effectiveWidth -= previousWidth;
                    }

                    this.children.advance(effectiveWidth - this.children.lastWidth);
                    // Content that follows on the enclosing line starts to the right of this box.
                    this.children.pendingLines += this.lineWidth;
                }

                this.lineBoxes.setSize(this.lineWidth, effectiveWidth);
            } else if (!"table".equals(tagName) && !"tr".equals(tagName)) {
                if ("form".equals(tagName)) {
                    effectiveWidth = this.currentWidth;
                    if (this.children != null) {
                        this.children.advance(effectiveWidth - this.children.lastWidth);
                        this.children.pendingLines += this.lineWidth;
                    }

                    this.lineBoxes.setSize(this.lineWidth, effectiveWidth);
                    pageImageLoader.listener = null;
                } else if ("hr".equals(tagName)) {
                    // The rule is a 2-pixel-high image with a line from x 0 to lineWidth - 2,
                    // placed through addBox like any other widget.
                    if (this.lineWidth > 3) {
                        Image hrLine = Image.createImage(this.lineWidth, 2);
                        Graphics hrLineGraphics = hrLine.getGraphics();
                        hrLineGraphics.setColor(this.textColor);
                        hrLineGraphics.drawLine(0, 0, this.lineWidth - 2, 0);
                        ImageItem hrItem = new ImageItem(hrLine, this.lineWidth, 2, this.style, "");
                        this.applyStyle(hrItem);
                        addBox(this, hrItem);
                        this.advance(2, true);
                        effectiveWidth = this.currentWidth;
                        if (this.children != null) {
                            this.children.advance(effectiveWidth - this.children.lastWidth);
                            this.children.pendingLines += this.lineWidth;
                        }

                        this.lineBoxes.setSize(this.lineWidth, effectiveWidth);
                    }
                } else if ("body".equals(tagName) || "html".equals(tagName)) {
                    this.lineBoxes.setSize(this.lineWidth, this.currentWidth);
                }
            } else {
                // table and tr boxes close the same way as div, without the empty-line adjustment.
                if (this.children != null) {
                    this.children.advance(this.currentWidth - this.children.lastWidth);
                    this.children.pendingLines += this.lineWidth;
                }

                this.lineBoxes.setSize(this.lineWidth, this.currentWidth);
            }
        } else {
            // Headings call advance with their own font height once more before closing, after the
            // two calls made in applyStyledTag.
            this.advance(style.getHeight(), true);
            if (this.children != null) {
                this.children.advance(this.currentWidth - this.children.lastWidth);
                this.children.pendingLines += this.lineWidth;
            }

            this.lineBoxes.setSize(this.lineWidth, this.currentWidth);
        }
    }

    /**
     * Links the heading, reads common and align attributes, switches to the given font, then calls
     * advance twice with that font's height, first with false and then with true.
     */
    private void applyStyledTag(HtmlElement parent, KXmlParser attrs, TextRenderer font) {
        this.linkParent(parent);
        this.parseCommonAttributes(attrs);
        this.parseAlignAttributes(attrs);
        this.style = font;
        this.advance(font.getHeight(), false);
        this.advance(font.getHeight(), true);
    }

    /**
     * Lays out text as one Link widget wrapped to this box's width, passing the current x offset.
     * Empty text, or text that wraps to no lines, adds nothing.
     */
    public void appendChild(HtmlElement element, String text) {
        if (text.length() == 0) {
            return;
        }
        int effectiveLineWidth = this.lineWidth;
        int screenWidth = AppContext.getCanvas().getWidth();
        // The wrapping width never exceeds the canvas. A lineWidth of 400 on a 240-pixel canvas
        // wraps at 240.
        if (effectiveLineWidth > screenWidth) {
            effectiveLineWidth = screenWidth;
        }

        Link textLink = new Link(text, effectiveLineWidth, this.pendingLines);
        element.applyStyle(textLink);
        textLink.invalidate();
        int segmentCount = textLink.lines.size();
        if (segmentCount == 0) {
            return;
        }

        int lineHeight = element.style.getHeight();
        this.startLine(lineHeight);

        textLink.x = 0;
        // The Link sits at x 0 with its top at the current line's top.
        textLink.y = this.currentWidth - lineHeight;

        int lastLineWidth = textLink.getLastLineWidth();
        // getState() is used as the Link's total height, the same way startLine adds it to y.
        int totalHeight = textLink.getState();
        this.lineBoxes.add(textLink);

        // With one line, the text continues the current line, so only x moves. With several lines,
        // the bottom moves to the last wrapped line's bottom, the line height becomes that line's
        // height and x becomes its width. For example, three 12-pixel lines on a 12-high line
        // ending at 100 get y 88, and the bottom becomes 100 + 36 - 12 = 124.
        if (segmentCount == 1) {
            this.pendingLines += lastLineWidth;
        } else {
            this.currentWidth += totalHeight - textLink.getLastLineHeight();
            this.lastWidth = textLink.getLastLineHeight();
            this.pendingLines = lastLineWidth;
        }

        textLink.name = element.elementId;
    }

    /**
     * Places a fixed-size widget at the current x on the current line. If the line already holds
     * something and the box would pass lineWidth, advance is called first.
     */
    public final void addBox(HtmlElement element, Widget2 box) {
        box.invalidate();
        int[] sz = box.getMinSize();
        int boxWidth = sz[0];
        int boxHeight = sz[1];

        if (this.pendingLines > 0 && this.pendingLines + boxWidth > this.lineWidth) {
            this.advance(element.style.getHeight(), false);
        }

        // A box wider than the line widens this block, then the enclosing blocks, each by what is
        // still missing after its own x offset. A 300-wide box in lineWidth 240 is 60 short: this
        // block (x 0) widens to 300, and an enclosing block at x 20 widens by 40.
        if (boxWidth > this.lineWidth) {
            int extraWidth = boxWidth - this.lineWidth;
            HtmlBlockBox block = this;

            while(block != null && extraWidth > 0) {
                extraWidth -= block.pendingLines;
                if (extraWidth > 0) {
                    block.lineWidth += extraWidth;
                    block = block.children;
                }
            }
        }

        this.startLine(boxHeight);
        box.x = this.pendingLines;
        box.y = this.currentWidth - boxHeight;
        this.lineBoxes.add(box);
        this.pendingLines += boxWidth;
        box.name = element.elementId;
    }

    /**
     * Makes the current line at least lineHeight tall. When the line grows, trailing widgets whose
     * bottom equals the line's bottom move down by the difference; Links instead get a larger
     * height and vertical offset. The walk stops at the first widget that ends elsewhere. For a
     * 12-pixel line ending at 100 and a 30-pixel image, extra is 18, and those widgets and the
     * line all end at 118.
     */
    private void startLine(int lineHeight) {
        int lineBottom = this.currentWidth;
        int currentHeight = this.lastWidth;
        if (lineHeight > currentHeight) {
            int extraHeight = lineHeight - currentHeight;
            int lineCount = this.lineBoxes.getCount();

            for(int i = lineCount - 1; i >= 0; --i) {
                Widget2 lineWidget = this.lineBoxes.getChild(i);
                if (lineWidget.y + lineWidget.getState() != lineBottom) {
                    break;
                }

                if (lineWidget instanceof Link) {
                    Link linkWidget = (Link)lineWidget;
                    linkWidget.verticalOffset += extraHeight;
                    int[] linkSize = linkWidget.getMinSize();
                    // A null from getMinSize falls back to computeSize.
                    if (linkSize == null) {
                        linkSize = linkWidget.computeSize();
                    }

                    linkWidget.setSize(linkSize[0], linkSize[1] + extraHeight);
                    linkWidget.invalidate();
                } else {
                    lineWidget.y += extraHeight;
                }
            }

            this.currentWidth = lineBottom + extraHeight;
            this.lastWidth = lineHeight;
        }
    }

    public final int getLineWidth() {
        return this.lineWidth;
    }
}
