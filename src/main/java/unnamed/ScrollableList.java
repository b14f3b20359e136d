/*
 * Draws a vertical list of ConnectionTask rows with stacked borders, a gradient bar on the
 * selected row and a scrollbar, and handles keys and pointer events that move the selection or
 * scroll. Layout is resolved on the first paint: negative y, width and height are replaced using
 * the owner's canvas size, so owner must be set before painting. Each paint also recomputes
 * visibleCount and scrollOffset and stores every visible row's rectangle in its item, and the
 * pointer handlers hit-test against those stored rectangles. Drawing and hit tests use itemCount,
 * which can be smaller than the vector's size. Firing or tapping a row runs its worker on a new
 * thread.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * scrollable selectable list
 */
public final class ScrollableList implements Component {
	// layout
	private int x = 0;
	private int y = 0;
	private int width = 0;
	private int height = 0;
	/**
	 * Margin, border and padding stack from the outside in and are subtracted on both sides;
	 * together they form an inset of 3 pixels.
	 */
	private int border = 1;
	private int padding = 1;
	private int margin = 1;
	private int scrollBarWidth = 5;
	
	/**
	 * When false, only the arrow, fire and soft keys navigate; digits 2, 5, 8 and left/right are
	 * ignored.
	 */
	public boolean keyNavEnabled = true;
	/**
	 * Up from the first row goes to the last, and down past the last returns to the first.
	 */
	private boolean wrapAround = true;

    // array of items
    public Vector items = new Vector();
    /**
     * Number of rows treated as present; setItemCount may make it smaller than items.size().
     */
    private int itemCount = 0;
    
    // index of selected item
    private int selectedIndex = 0;
    
    // offset for scrolling
    private int scrollOffset = 0;

    // number of visible items
    private int visibleCount = 0;

	// focus and pressed state, drawn as the inner and outer borders
	public boolean focused = false;
	public boolean pressed = false;
    
    // focus flags
    private boolean focusable = true;

    /**
     * Read by paint and the key handlers through owner.canvas, so it must be set before either
     * runs.
     */
    public BaseScreen owner = null;
    
    public ScrollableList(int y, int height) {
    	try {
			this.x = 0;
			this.y = y;
			// Width -1 means full canvas width, resolved in paint.
			this.width = -1;
			this.height = height;
		} catch (Exception e) {}
    }
    
    public final void paint(Graphics g) {
    	// y of -1 means the list is placed at the bottom and shrinks to fit its items
    	boolean autoPosition = false;
    	// After this first paint y is no longer -1, so the bottom placement and shrinking happen
    	// only once.
    	if (this.y == -1) {
    		autoPosition = true;
    		this.y = 0;
    	}
    	
    	// Width -1 becomes canvas width minus x; another negative value also subtracts itself,
    	// e.g. 240 - 0 + (-10) = 230.
    	if (this.width < 0)
    		this.width = owner.canvas.getWidth() - this.x + (this.width == -1 ? 0 : this.width);
    	// Same rule for height; an auto-placed list has y 0 here, so it starts at full canvas
    	// height.
    	if (this.height < 0)
    		this.height = owner.canvas.getHeight() - this.y + (this.height == -1 ? 0 : this.height);
    	
    	// With no items nothing is drawn, not even the background, and visibleCount keeps its last
    	// value.
    	if (items.isEmpty())
    		return;
    	
    	// Subtracts the inset on both sides plus one more margin, e.g. (200 - 6 - 1) / 16 = 12
    	// rows.
    	visibleCount = (height - ((margin + border + padding) << 1) - margin) / Theme.plainFont.getHeight();
		if (visibleCount > itemCount) {
			visibleCount = itemCount;
			
			// With 3 rows of 16 pixels, fitHeight is 48 + 6 + 1 = 55, so a 200-pixel list moves
			// down 145 and shrinks to 55.
			if (autoPosition) {
				// dynamically adjust size
				int fitHeight = visibleCount * Theme.plainFont.getHeight() + ((margin + border + padding) << 1) + margin;
				this.y += height - fitHeight;
				height = fitHeight;
			}
		}

		// draw background
		g.setColor(Theme.backgroundColor);
		g.fillRect(x, y, width, height);
		
		// draw borders
		g.setColor(Theme.borderColor);
		
		// Pressed adds the outermost border, and the middle border takes selected colors when
		// pressed without focus.
		if (pressed) {
			Draw.drawBorder(
					g,
					x, y, width - margin, height - margin,
					Theme.selectedBorderStart, Theme.selectedBorderEnd);
		}
		
		Draw.drawBorder(
				g,
				x + margin, y + margin, width - (margin << 1) - margin, height - (margin << 1) - margin,
				pressed && !focused ? Theme.selectedBorderStart : Theme.unselectedBorderStart,
				pressed && !focused ? Theme.selectedBorderEnd : Theme.unselectedBorderEnd);

		g.setColor(Theme.linkColor);

		// Focus adds the innermost border inside the middle one.
		if (focused) {
			Draw.drawBorder(
					g,
					x + margin + border,
					y + margin + border,
					width - ((margin + border) << 1) - margin,
					height - ((margin + border) << 1) - margin,
					Theme.selectedBorderStart, Theme.selectedBorderEnd);
		}
		
		// Clips row and scrollbar drawing to the area inside the borders.
		g.setClip(
				x + margin + border,
				y + margin + border,
				width - ((margin + border) << 1) - margin,
				height - ((margin + border) << 1) - margin);
		
		// Keeps the selection visible: it becomes the top row when above the window, or the bottom
		// row when below it, e.g. 5 visible, offset 0, selected 7 gives offset 3.
		if (selectedIndex - scrollOffset <= 0)
			scrollOffset = selectedIndex;
		else if (visibleCount <= selectedIndex - scrollOffset)
			scrollOffset = selectedIndex - (visibleCount - 1);
		
		// draw items
	    for (int k = 0; k < visibleCount; k++) {
	        // Stops at itemCount even if the vector holds more items, and at the first null item.
	        if (k + scrollOffset >= itemCount)
	        	break;
	        
	        ConnectionTask item = (ConnectionTask) items.elementAt(k + scrollOffset);
	        if (item == null)
	        	break;
	        
	        // These item fields hold the row's screen rectangle. The hit tests below read them
	        // back, so they reflect the last paint.
	        item.x = x + margin + border + padding;
	        item.y = y + margin + border + padding + k * Theme.plainFont.getHeight();
	        item.width = width - ((margin + border + padding) << 1) - scrollBarWidth - padding;
	        item.height = Theme.plainFont.getHeight();
	        
			if (k + scrollOffset == selectedIndex) {
				Draw.drawSelection(
						g,
						item.x,
						item.y,
						item.width - padding,
						item.height,
						Theme.selectedGradientStart,
						Theme.selectedGradientEnd,
						Theme.selectedGradientMid,
						Theme.selectedGradientFinish,
						Theme.defaultSize);

		        g.setColor(Theme.foregroundColor);
			}
	        
	        int offset = 0;
	        // An icon, when cached, is drawn at the row's left, and the text is shifted right by
	        // its width.
	        Image img = ImageCache.getImage(item.icon);
			if (img != null) {
	        	offset = img.getWidth();
	        	g.drawImage(img, item.x, item.y, Graphics.LEFT | Graphics.TOP);
	        }
			
	        TextRenderer.setColor(Theme.foregroundColor);
		    Theme.plainFont.drawLeft(g, item.text, item.x + offset, item.y);
	    }
	    
	    // A selection past the last row, e.g. after the count dropped, is reset after drawing and
	    // takes effect on the next paint.
	    if (selectedIndex >= itemCount)
	    	setSelectedIndex(0);
	    
	    int inset = margin + border + padding;
	    
	    // draw scrollbar
    	g.setColor(Theme.highlightColor);
	    // The track spans the inner height; the thumb starts offset/itemCount down it and is
	    // visibleCount/itemCount long minus padding, e.g. track 100, 20 items, offset 5, 5 visible
	    // gives start 25 and length 24.
	    g.fillRect(x + width - scrollBarWidth - inset, y + inset, scrollBarWidth, height - (inset << 1));
	    Draw.fillScrollBar(g,
	    		x + width - scrollBarWidth - inset,
	    		y + inset + (height - (inset << 1)) * scrollOffset / itemCount,
	    		scrollBarWidth,
	    		((height - (inset << 1)) * visibleCount / itemCount) - padding,
				Theme.selectedGradientStart,
				Theme.selectedGradientFinish);
	    
		// reset clip
	    g.setClip(0, 0, owner.canvas.getWidth(), owner.canvas.getHeight());
    }
    
    /**
     * Up or 2 steps back and down or 8 steps forward, both with wraparound; soft key 3 or left
     * jumps to the first row, soft key 4 or right to the last; fire or 5 runs the selected row.
     * Every key returns true, handled or not.
     */
    public final boolean onKeyPressed(int code) {
		if (Keys.isUpOnly(code) || keyNavEnabled && Keys.isKey2(code)) {
			setSelectedIndex(selectedIndex - 1);
			// At index 0, up gives -1, which wraps to itemCount - 1.
			if (wrapAround && selectedIndex < 0)
				setSelectedIndex(itemCount - 1);

			owner.canvas.repaint();
		} else if (Keys.isDownOnly(code) || keyNavEnabled && Keys.isKey8(code)) {
			setSelectedIndex(selectedIndex + 1);
			if (wrapAround && selectedIndex >= itemCount)
				setSelectedIndex(0);

			owner.canvas.repaint();
		} else if (Keys.isSoftKey3(code) || keyNavEnabled && Keys.isLeft(code)) {
			setSelectedIndex(0);
			owner.canvas.repaint();
		} else if (Keys.isSoftKey4(code) || keyNavEnabled && Keys.isRight(code)) {
			setSelectedIndex(itemCount - 1);
			owner.canvas.repaint();
		} else if (Keys.isFireOnly(code) || keyNavEnabled && Keys.isKey5(code)) {
			runSelected();
			owner.canvas.repaint();
		}

		return true;
    }
    
    public final boolean onKeyReleased(int code) {
        return true;
    }
    
    /**
     * A held key repeats as presses, so the selection keeps moving.
     */
    public final boolean onKeyRepeated(int code) {
        onKeyPressed(code);
        
        return true;
    }
    
    /**
     * Returns false when a visible row was hit and true otherwise. The selection itself is not
     * changed here.
     */
    public final boolean onPointerPressed(int absX, int absY) {
	    for (int i = 0; i < visibleCount; i++) {
	    	if (i + scrollOffset >= itemCount)
	    		break;
	
	    	ConnectionTask item = (ConnectionTask) items.elementAt(i + scrollOffset);
	    	if (item.x < absX && item.y < absY && item.width + item.x > absX && item.height + item.y > absY) {
	    		// A hit above the selection raises scrollOffset by the distance, capped at
	    		// itemCount - visibleCount; a hit below lowers it, floored at 0. Example: selected
	    		// 5, hit row 3 gives offset -2 and scrollOffset grows by 2.
	    		int offset = i + scrollOffset - selectedIndex;
	    		if (offset < 0) {
					scrollOffset -= offset;
					if (scrollOffset + visibleCount >= itemCount)
						scrollOffset = itemCount - visibleCount;
				} else if (offset > 0) {
					scrollOffset -= offset;
					if (scrollOffset < 0)
						scrollOffset = 0;
				}

				owner.canvas.repaint();
				return false;
			}
	    }
	    
	    return true;
    }

    /**
     * Selects the row under the point and starts its worker; returns false on a hit.
     */
    public final boolean onPointerReleased(int absX, int absY) {
	    for (int i = 0; i < visibleCount; i++) {
	    	if (i + scrollOffset >= itemCount)
	    		break;
	
	    	ConnectionTask item = (ConnectionTask) items.elementAt(i + scrollOffset);
	    	if (item.x < absX && item.y < absY && item.width + item.x > absX && item.height + item.y > absY) {
	    		setSelectedIndex(i + scrollOffset);
				runSelected();
				
				owner.canvas.repaint();
				return false;
			}
	    }
	    
	    return true;
    }
    
	/**
	 * Same hit test as onPointerPressed, but a zero offset falls into the second branch and leaves
	 * scrollOffset unchanged.
	 */
	public final boolean onPointerDragged(int absX, int absY) {
	    for (int i = 0; i < visibleCount; i++) {
	    	if (i + scrollOffset >= itemCount)
	    		break;
	
	    	ConnectionTask item = (ConnectionTask) items.elementAt(i + scrollOffset);
	    	if (item.x < absX && item.y < absY && item.width + item.x > absX && item.height + item.y > absY) {
				int offset = i + scrollOffset - selectedIndex;
				if (offset < 0) {
					scrollOffset -= offset;
					if (scrollOffset + visibleCount >= itemCount)
						scrollOffset = itemCount - visibleCount;
				} else {
					scrollOffset -= offset;
					if (scrollOffset < 0)
						scrollOffset = 0;
				}

				owner.canvas.repaint();
				return false;
			}
	    }
	    
	    return true;
	}
	
    /**
     * change selected item
     * @param index
     */
    public final void setSelectedIndex(int index) {
    	int oldIndex = selectedIndex;

        // The index is stored as given, with no clamping; the key handler wraps it and paint
        // resets an index past the end.
        selectedIndex = index;

        try {
	    	items.elementAt(selectedIndex);
       	} catch (ArrayIndexOutOfBoundsException e) {
        }
        
        try {
        	items.elementAt(oldIndex);
       	} catch (ArrayIndexOutOfBoundsException e) {
        }
    }
    
	/**
	 * run selected item
	 */
	private void runSelected() {
		// The worker's run() executes on a new thread each time, so the caller does not wait for
		// it and the same worker can run again. A null worker is skipped.
		Thread worker = ((ConnectionTask)items.elementAt(selectedIndex)).worker;
		if (worker != null)
			new Thread(worker).start();
	}
	
    /**
     * adds item to the list
     * @param item
     */
	public final void addItem(ConnectionTask item) {
        items.addElement(item);
        // Passing -1 sets itemCount to the full vector size, which replaces any smaller count set
        // earlier.
        setItemCount(-1);
    }
	
	public final void setOwner(BaseScreen owner) {
		this.owner = owner;
    }
	
	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final void setX(int x) {
		this.x = x;
	}

	public final void setY(int y) {
		this.y = y;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final boolean isFocused() {
		return focused;
	}

	public final void setFocused(boolean flag) {
		this.focused = flag;
	}

	public final boolean isPressed() {
		return pressed;
	}

	public final void setPressed(boolean flag) {
		this.pressed = flag;
	}

	public final boolean canFocus() {
		return focusable;
	}

	/**
	 * Resets scrolling and selection, removes all items and sets the count to 0.
	 */
	public final void clear() {
		scrollOffset = 0;
		selectedIndex = 0;
		items.removeAllElements();
		setItemCount(0);
	}
	
	public final ConnectionTask getSelected() {
		// Vector.elementAt throws ArrayIndexOutOfBoundsException when the selection is not a valid
		// index.
		return (ConnectionTask) items.elementAt(selectedIndex);
	}
	
	public final ConnectionTask getItem(int index) {
		return (ConnectionTask) items.elementAt(index);
	}
	
	/**
	 * sets number of items
	 * @param itemCount if less that zero number of items will be calculated using vector size
	 */
	public final void setItemCount(int itemCount) {
		// Negative means the count is taken from the vector's size.
		this.itemCount = itemCount >= 0 ? itemCount : items.size();
	}

	/**
	 * Leaves position and size at 0, so paint resolves nothing for a list built this way.
	 */
	public ScrollableList() {}

	// compares two strings after normalizing them
	public final int compare(Object o1, Object o2) {
		// Both arguments are cast to String and compared in normalized form.
		return StringUtils.compareNormalized((String) o1, (String) o2);
	}
}
