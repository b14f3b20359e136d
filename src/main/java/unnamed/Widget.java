/*
 * Draws one themed control in one of several styles and reacts to pointer and key input. The
 * style2 byte picks both the sizing rule in getPreferredSize and the paint branch: wrapped text
 * boxes, rounded text boxes, plain or boxed shapes, and flat or shadowed buttons. Text boxes keep
 * their wrapped lines in wrappedLines. setText clears that cache, painting rebuilds it on demand,
 * and invalidate sizes the widget and rewraps plain text. Colors come from the theme through
 * AppContext, and a background of opaque black means no background is drawn. Input toggles focus
 * and fires the default command on the event listener.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A themed widget drawn as text, a button or a shape.
 */
public final class Widget extends Widget2 {

	/* Attributes */
	public String name, text, alternateText, label;

	/**
	 * Returned by hasListeners; nothing else in this class reads it.
	 */
	public boolean enabled;
	/**
	 * maxWidth caps the preferred width; charsWide is how many 'W' widths a PLAIN box asks for.
	 */
	public int maxWidth, charsWide, defaultHeight;
	public int maxLines;
	public boolean alternate;
	/**
	 * Bit flags; only FLAG_PASSWORDFIELD is tested in this class.
	 */
	public int flags2;

	/**
	 * Text after wrapping, one String per line, or null when it must be rebuilt before painting.
	 */
	public Vector wrappedLines;

	// Set on key press, checked and cleared when the key event is notified
	private boolean pressed;

	/**
	 * Holds one of the widget type constants below and selects both the sizing rule in
	 * getPreferredSize and the branch in paint.
	 */
	public byte style2;

	/* Widget types */
	private static final byte PLAIN = 1;
	private static final byte PLAIN_SHAPE = 2;
	private static final byte BOXSHAPE = 3;
	private static final byte ROUNDRECT = 5;
	private static final byte SHADOWEDRECT = 6;
	private static final byte ROUNDSHADOWEDRECT = 7;
	private static final byte BUTTON = 4;
	private static final byte SHADOWEDBUTTON = 8;

	/* Text is masked as a password */
	private static final int FLAG_PASSWORDFIELD = 0x10000;

	// ---------------------------
	// Constructors
	// ---------------------------
	public Widget() {
		super();

		style2 = PLAIN;

		enabled = true;

		maxWidth = 1000;
		charsWide = 200;
		defaultHeight = 100;
		maxLines = 1;

		alternate = false;
		flags2 = 0;

		wrappedLines = null;

		pressed = false;
	}

	/**
	 * Uses the same defaults as the no-argument constructor, then adds the given type, plus the
	 * plain theme font if no style is set yet.
	 */
	public Widget(byte type) {
		super();

		style2 = PLAIN;

		enabled = true;

		maxWidth = 1000;
		charsWide = 200;
		defaultHeight = 100;
		maxLines = 1;

		alternate = false;
		flags2 = 0;

		wrappedLines = null;

		pressed = false;

		this.style2 = type;

		if (style == null) {
			style = Theme.plainFont;
		}
	}

	public final void invalidate() {
		// Calculate the size
		int[] widgetBounds;
		// A minimum size wins over the preferred one. Only its width is used for wrapping, and it
		// is passed as both wrap limits.
		if ((widgetBounds = getMinSize()) == null) {
			widgetBounds = getPreferredSize();
		}
		if (style2 == PLAIN) {
			wrappedLines = FileUtil.wrapText(text, style, widgetBounds[0], widgetBounds[0]);
		}
		// A size that is already set, nonzero in either dimension, is kept; only an unsized widget
		// takes the computed one.
		if (width == 0 && height == 0) {
			width = widgetBounds[0];
			height = widgetBounds[1];
		}

		// getState throws unless this flag has been set.
		invalid = true;
	}

	public final boolean hasListeners() {
		return enabled;
	}

	/**
	 * Each branch draws in the widget's own coordinates from 0,0; a type value with no case draws
	 * nothing.
	 */
	public final void paint(Graphics g) {
		switch (style2) {
			case PLAIN:
				{
					Graphics canvasGraphics = g;
					Widget widget = this;
					// Check if the text is still properly wrapped
					if (widget.wrappedLines == null) {
						int[] widgetBounds;
						if ((widgetBounds = widget.getMinSize()) == null) {
							widgetBounds = widget.getPreferredSize();
						}
						widget.wrappedLines = FileUtil.wrapText(widget.text, widget.style, widgetBounds[0], widgetBounds[0]);
					}

					// Get the alignments
					int vAlign = widget.getVerticalAlign(), hAlign = widget.getHorizontalAlign();
					Theme2 theme = AppContext.getTheme();

					Vector lines = widget.wrappedLines;
					// Get the total height
					int lineHeight = widget.style.getHeight();
					int totalHeight = lineHeight * lines.size();

					// Draw the background if needed
					if (widget.backgroundColor != 0xFF000000) {
						canvasGraphics.setColor(widget.backgroundColor);
						canvasGraphics.fillRect(2, 2, widget.width - 3, widget.height - 3);
					}

					// Render
					int lc = lines.size();
					// Lines past maxLines are wrapped but not drawn.
					for (int i = 0; i < lc && i < widget.maxLines; i++) {
						String line = (String) lines.elementAt(i);
						// Check if this is a password box
						if ((widget.flags2 & FLAG_PASSWORDFIELD) == FLAG_PASSWORDFIELD) {
							int ln = line.length();
							line = "";
							for (int j = 0; j < ln; j++) {
								line += "*";
							}
						}

						int x = 0, y = 0;
						switch (vAlign) {
							case 8: // top
								y = 4 + (lineHeight * i);
								break;
							case 16: // bottom
								y = widget.height - totalHeight + (lineHeight * i) - 4;
								break;
							case 32: // middle
								y = widget.height / 2 - totalHeight / 2 + (lineHeight * i);
								break;
						}
						switch (hAlign) {
							case 1: // center
								x = widget.width / 2 - widget.style.stringWidth(line) / 2;
								break;
							case 2: // right
								x = widget.width - widget.style.stringWidth(line) - 4;
								break;
							case 4: // left
								x = 4;
								break;
						}

						// The text color is static and shared by all renderers, so it is set again
						// before every line.
						TextRenderer.setColor(widget.foregroundColor);
						widget.style.drawLeft(canvasGraphics, line, x, y);
					}

					// Draw the border
					canvasGraphics.setColor(theme.getColor("border.color"));
					// The border is inset by 2, and the focus ring is drawn one pixel outside it
					// at 1,1.
					canvasGraphics.drawRect(2, 2, widget.width - 4, widget.height - 4);
					if (widget.focused) {
						canvasGraphics.setColor(theme.getColor("link.active.bg.color"));
						canvasGraphics.drawRect(1, 1, widget.width - 2, widget.height - 2);
					}

					break;
				}
			case PLAIN_SHAPE:
			case BOXSHAPE:
				paintShape(g);
				break;
			case BUTTON:
				{
					Graphics canvasGraphics = g;
					Widget widget = this;
					int vAlign = widget.getVerticalAlign(), hAlign = widget.getHorizontalAlign();
					Theme2 theme = AppContext.getTheme();

					// Draw the background if needed
					if (widget.focused) {
						canvasGraphics.setColor(theme.getColor("link.active.bg.color"));
						canvasGraphics.fillRect(0, 0, widget.width, widget.height);
					} else if (widget.alternate) {
						canvasGraphics.setColor(theme.getColor("bg.alt2.color"));
						canvasGraphics.fillRect(0, 0, widget.width, widget.height);
					} else if (widget.backgroundColor != 0xFF000000) {
						canvasGraphics.setColor(widget.backgroundColor);
						canvasGraphics.fillRect(0, 0, widget.width, widget.height);
					}

					// Render the label
					int lineHeight = widget.style.getHeight();
					// A button draws its label, not its text, on a single unwrapped line.
					String ln = widget.label;

					int x = 0, y = 0;
					switch (vAlign) {
						case 8: // top
							y = 3;
							break;
						case 16: // bottom
							y = widget.height - lineHeight - 3;
							break;
						case 32: // middle
							y = (widget.height - lineHeight) / 2;
							break;
					}
					switch (hAlign) {
						case 1: // center
							x = widget.width / 2 - widget.style.stringWidth(ln) / 2;
							break;
						case 2: // right
							x = widget.width - widget.style.stringWidth(ln) - 3;
							break;
						case 4: // left
							x = 3;
							break;
					}

					if (widget.focused) {
						TextRenderer.setColor(theme.getColor("link.active.fg.color"));
					} else {
						TextRenderer.setColor(widget.foregroundColor);
					}
					widget.style.drawLeft(canvasGraphics, ln, x, y);

					break;
				}
			case ROUNDRECT:
			case ROUNDSHADOWEDRECT:
			case SHADOWEDRECT:
				paintRounded(g);
				break;
			case SHADOWEDBUTTON:
				{
					Graphics canvasGraphics = g;
					Widget widget = this;
					int vAlign = widget.getVerticalAlign(), hAlign = widget.getHorizontalAlign();
					Theme2 theme = AppContext.getTheme();

					// Draw the background
					canvasGraphics.setColor(theme.getColor("bg.alt2.color"));
					// A shadowed button always fills with the alternate shade and ignores
					// backgroundColor and alternate.
					canvasGraphics.fillRect(2, 2, widget.width - 3, widget.height - 3);

					// Render the label
					int lineHeight = widget.style.getHeight();
					String ln = widget.label;

					int x = 0, y = 0;
					switch (vAlign) {
						case 8: // top
							y = 3;
							break;
						case 16: // bottom
							y = widget.height - lineHeight - 3;
							break;
						case 32: // middle
							y = (widget.height - lineHeight) / 2;
							break;
					}
					switch (hAlign) {
						case 1: // center
							x = widget.width / 2 - widget.style.stringWidth(ln) / 2;
							break;
						case 2: // right
							x = widget.width - widget.style.stringWidth(ln) - 3;
							break;
						case 4: // left
							x = 3;
							break;
					}

					if (!widget.focused) {
						TextRenderer.setColor(widget.foregroundColor);
					} else {
						TextRenderer.setColor(theme.getColor("link.active.fg.color"));
					}
					widget.style.drawLeft(canvasGraphics, ln, x, y);

					// Draw the border
					canvasGraphics.setColor(theme.getColor("border.color"));
					canvasGraphics.drawRect(2, 2, widget.width - 4, widget.height - 4);
					if (widget.focused) {
						canvasGraphics.setColor(theme.getColor("link.active.bg.color"));
						canvasGraphics.drawRect(1, 1, widget.width - 2, widget.height - 2);
					}

					break;
				}
		}
	}

	private void paintRounded(Graphics g) {
		// Check if the text is still properly wrapped
		if (wrappedLines == null) {
			int[] widgetBounds;
			if ((widgetBounds = getMinSize()) == null) {
				widgetBounds = getPreferredSize();
			}
			// Unlike the PLAIN path, the second wrap limit here is the height.
			wrappedLines = FileUtil.wrapText(text, style, widgetBounds[0], widgetBounds[1]);
		}

		// Get the alignments
		int vAlign = getVerticalAlign(), hAlign = getHorizontalAlign();
		Theme2 theme = AppContext.getTheme();

		Vector lines = wrappedLines;
		// Draw the background if needed
		if (backgroundColor != 0xFF000000) {
			g.setColor(backgroundColor);
		} else {
			g.setColor(theme.getColor("bg.alt2.color"));
		}
		g.fillRoundRect(2, 2, width - 4, height - 4, 6, 6);

		// Get the total height
		int lineHeight = style.getHeight();
		int totalHeight = lineHeight * lines.size();

		// Render
		int lc = lines.size();
		for (int i = 0; i < lc && i < maxLines; i++) {
			String line = (String) lines.elementAt(i);
			// Check if this is a password box
			if ((flags2 & FLAG_PASSWORDFIELD) == FLAG_PASSWORDFIELD) {
				int ln = line.length();
				line = "";
				for (int j = 0; j < ln; j++) {
					line += "*";
				}
			}

			int x = 0, y = 0;
			switch (vAlign) {
				case 8: // top
					y = 4 + (lineHeight * i);
					break;
				case 16: // bottom
					y = height - totalHeight + (lineHeight * i) - 4;
					break;
				case 32: // middle
					y = height / 2 - totalHeight / 2 + (lineHeight * i);
					break;
			}
			switch (hAlign) {
				case 1: // center
					x = width / 2 - style.stringWidth(line) / 2;
					break;
				case 2: // right
					x = width - style.stringWidth(line) - 4;
					break;
				case 4: // left
					x = 4;
					break;
			}

			if (!focused) {
				TextRenderer.setColor(foregroundColor);
			} else {
				TextRenderer.setColor(theme.getColor("link.active.fg.color"));
			}
			style.drawLeft(g, line, x, y);
		}

		// Draw the border
		if (focused) {
			g.setColor(theme.getColor("link.active.bg.color"));
			g.drawRoundRect(1, 1, width - 2, height - 2, 8, 8);
		} else {
			g.setColor(theme.getColor("border.color"));
		}
		g.drawRoundRect(2, 2, width - 4, height - 4, 6, 6);
	}

	private void paintShape(Graphics g) {
		Theme2 theme = AppContext.getTheme();
		// Get the shape's size
		int boxW, boxH;
		// When a minimum size is set, it fixes the shape's box in place of the current width and
		// height.
		if (getMinSize() == null) {
			boxW = getWidth();
			boxH = getHeight();
		} else {
			boxW = getMinSize()[0];
			boxH = getMinSize()[1];
		}

		// Render
		if (style2 == BOXSHAPE) {
			// Draw the background
			if (alternate) {
				// The alternate look is a filled frame with a border-colored block drawn 3 pixels
				// inside it.
				g.setColor(theme.getColor("bg.alt1.color"));
				g.fillRect(2, 2, boxW - 4, boxH - 4);
				g.setColor(theme.getColor("border.color"));
				g.fillRect(5, 5, boxW - 9, boxH - 9);
			} else {
				if (backgroundColor != 0xFF000000) {
					g.setColor(backgroundColor);
					g.fillRect(2, 2, boxW - 4, boxH - 4);
				}
			}

			// Draw the border
			g.setColor(theme.getColor("border.color"));
			g.drawRect(2, 2, boxW - 4, boxH - 4);
			if (focused) {
				g.setColor(theme.getColor("link.active.bg.color"));
				g.drawRect(1, 1, boxW - 2, boxH - 2);
			}
		} else {
			// Draw the background
			if (alternate) {
				// For round shapes the alternate look is a filled disc with a border-colored disc
				// 3 pixels inside it.
				g.setColor(theme.getColor("bg.alt1.color"));
				g.fillArc(1, 1, boxW - 2, boxH - 2, 0, 360);
				g.setColor(theme.getColor("border.color"));
				g.fillArc(4, 4, boxW - 8, boxH - 8, 0, 360);
			} else {
				if (backgroundColor != 0xFF000000) {
					g.setColor(backgroundColor);
					g.fillArc(1, 1, boxW - 2, boxH - 2, 0, 360);
				}
			}

			// Draw the border
			if (focused) {
				g.setColor(theme.getColor("link.active.bg.color"));
				g.drawArc(1, 1, boxW - 2, boxH - 2, 0, 360);
			} else {
				g.setColor(theme.getColor("border.color"));
			}
			g.drawArc(2, 2, boxW - 4, boxH - 4, 90, 360);
		}
	}
	// ---------------------------
	// Widget Dynamic Items
	// ---------------------------

	public final void setText(String text) {
		// Clearing the cache makes the next paint rewrap the new text.
		this.text = text;
		wrappedLines = null;

		repaintBounds();
	}

	/* Set whether or not this item is "toggled" */
	public final void setFocused(boolean fcs) {
		super.setFocused(fcs);
		repaintBounds();
	}

	// ---------------------------
	// Size Calculation
	// ---------------------------
	/* Calculates the preferred size from the widget type, text and style */
	public final int[] getPreferredSize() {
		if (style2 == PLAIN) {
			// Example: a 6 pixel 'W' times 200 chars plus 8 is 1208, which is capped to maxWidth
			// 1000. The height with 12 pixel lines and one line is 20.
			int w = style.charWidth('W') * charsWide + 8;

			// Limit the size if less space is available
			if (w > maxWidth) {
				w = maxWidth;
			}

			return new int[]{
					w,
					style.getHeight() * maxLines + 8
				};
		} else if (style2 == ROUNDRECT || style2 == ROUNDSHADOWEDRECT || style2 == SHADOWEDRECT) {
			// Text room is maxWidth less 8 pixels of padding, and the text width replaces it when
			// narrower, so 50 pixels of text gives 58. The text is measured as one unwrapped line.
			int w = maxWidth - 8;

			// Limit the size if less space is available / calculated width
			// is over
			if (text != null) {
				int actualWidth = style.stringWidth(text);
				if (actualWidth < w) {
					w = actualWidth;
				}
			}

			return new int[]{
					w + 8,
					style.getHeight() * maxLines + 8
				};
		} else if (style2 == BUTTON || style2 == SHADOWEDBUTTON) {
			// Buttons pad by 6 instead, so a 40 pixel label gives 46.
			int w = maxWidth - 6;

			// Limit the size if less space is available / calculated width
			// is over
			if (label != null) {
				int actualWidth = style.stringWidth(label);
				if (actualWidth < w) {
					w = actualWidth;
				}
			}

			return new int[]{
					w + 6,
					style.getHeight() * maxLines + 6
				};
		}

		// Any other type gets a fixed 16 by 16 size.
		return new int[]{16, 16};
	}

	/* Get the height of the validated element */
	public final int getState() {
		// Callable only after invalidate() has set the flag. Returns the minimum height, or the
		// preferred one when no minimum is set, as invalidate() does.
		if (!invalid) {
			throw new IllegalStateException("The element is not validated.");
		}

		int[] size;
		if ((size = getMinSize()) == null) {
			size = getPreferredSize();
		}
		return size[1];
	}

	// ---------------------------
	// Event Handling
	// ---------------------------
	public final void onPointerPressed(int x, int y) {
		// A click does nothing here unless both a command and a listener are set.
		if (defaultCommand != null && eventListener != null) {
			setFocused(!focused);
			// The command fires when the click turned focus on. A ROUNDRECT fires on every click,
			// including one that turns focus off.
			if (focused || style2 == ROUNDRECT) {
				eventListener.onCommand(defaultCommand, this);
			}
		}

		super.onPointerPressed(x, y);
	}

	/* Handle a key event */
	public final void notifyItem(int keyCode) {
		Widget widget = this;
		int gameAction;
		// Arrow game actions only toggle focus and never fire the command.
		if ((gameAction = AppContext.getCanvas().getGameAction(keyCode)) == Canvas.LEFT ||
				gameAction == Canvas.RIGHT ||
				gameAction == Canvas.UP ||
				gameAction == Canvas.DOWN) {
			widget.setFocused(!widget.focused);
		} else {
			if (widget.defaultCommand != null && widget.eventListener != null) {
				// A PLAIN box fires on any other key; the other types fire only on FIRE.
				if (widget.style2 == PLAIN || gameAction == Canvas.FIRE) {
					// Only notify of the event after the key has been pressed
					if (widget.pressed) {
						widget.eventListener.onCommand(widget.defaultCommand, widget);
					}
				}
			}
		}

		// Cleared on every notification, so the command only fires for a key pressed since the
		// last one.
		widget.pressed = false;
		super.notifyItem(keyCode);
	}

	/* Handle a key press */
	public final void onKeyPressed(int keyCode) {
		// Marks the key as pressed, which lets the next notifyItem fire the default command.
		pressed = true;

		super.onKeyPressed(keyCode);
	}
}
