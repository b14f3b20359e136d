package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * Виджет MIDP 1.0 – основа всего GUI.
 */

public class Widget2 {

    public String      name;
    public int         x;
    public int         y;
    protected Widget2  parent;
    protected int      width;
    protected int      height;
    protected TextRenderer style;
    protected int      flags;
    protected boolean  invalid;

    protected int foregroundColor;

    protected int backgroundColor;

    protected boolean dirty = false;

    /**
     * This flag is sticky: the setters below only ever turn it on, so setting a listener back to
     * null leaves it true.
     */
    boolean hasListeners;

    boolean visible = true;

    DrawableComponent layoutData = null;

    public boolean focused;

    /**
     * -1 means no minimum has been set. setMinSize always sets both values together.
     */
    private int minWidth = -1;

    private int minHeight = -1;

    protected BorderStyle eventListener;

    protected ItemListener itemListener;

    protected Command defaultCommand;

    protected Command leftCommand;

    protected Command rightCommand;

    /**
     * Colors are read from the current theme only once, here. After that they change only through
     * setForeground and setBackground.
     */
    public Widget2() {
        Theme2 theme = AppContext.getTheme();
        backgroundColor = theme.getColor("bg.color");
        foregroundColor = theme.getColor("fg.color");
    }

    public void paint(Graphics graphics) {
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    /**
     * Marks this component as invalid.
     */
    public void invalidate() {
        this.invalid = true;

    }

    public final boolean isInvalid() {
        return invalid;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        // Zero is accepted, and only negative values are rejected.
        if (height < 0)
            throw new IllegalArgumentException(
                    "Height cannot be negative.");

        this.height = height;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        if (width < 0)
            throw new IllegalArgumentException("Width cannot be negative.");

        this.width = width;
    }

    /**
     * Sets the minimum size and the current size together.
     */
    public void setSize(int width, int height) {
        setMinSize(width, height);
        this.width = width;
        this.height = height;
    }

    /**
     * Set the default command for this component. Once a listener or a command
     * is set, {@link #hasListeners()} stays true.
     *
     * @param command The new default command.
     */
    public final void setDefaultCommand(Command command) {
        this.defaultCommand = command;
        this.hasListeners = this.hasListeners
                            || this.eventListener != null
                            || this.itemListener != null
                            || this.defaultCommand != null;
    }

    /**
     * Sets the event listener of this component.
     *
     * @param listener the event listener.
     */
    public final void setEventListener(BorderStyle listener) {
        this.eventListener = listener;
        this.hasListeners = this.hasListeners
                            || this.eventListener != null
                            || this.itemListener != null
                            || this.defaultCommand != null;
    }

    /**
     * Sets the listener that is notified by {@link #notifyItem(int)}.
     *
     * @param l the item listener.
     */
    public final void setItemListener(ItemListener l) {
        this.itemListener = l;
        this.hasListeners = this.hasListeners
                            || this.eventListener != null
                            || this.itemListener != null
                            || this.defaultCommand != null;
    }

    /**
     * Returns true if one or more listeners or a default command
     * have been attached to this component.
     *
     * @return true if listeners are attached.
     */
    public boolean hasListeners() {
        return this.hasListeners;
    }

    public boolean contains(int x, int y) {
        // Coordinates are local to this widget, and the right and bottom edges are exclusive. For
        // example, width 10 accepts x from 0 to 9.
        if (x >= 0 && y >= 0 && x < this.width && y
                                                   < this.height) {
            return true;
        }
        return false;
    }

    /**
     * Uses this widget's own x and y, not offsets that include its parents. Returns false whenever
     * either rectangle has zero or negative width or height.
     */
    public final boolean intersects(int ax1, int ay1, int aWidth,
                                   int aHeight) {
        int width = this.width;
        int height = this.height;
        /*
         * Check if both regions are real.
         */
        if ((aWidth > 0 && aHeight > 0) && (width > 0 && height > 0)) {
            int bx1 = this.x;
            int by1 = this.y;
            /* Intersection test. */
            int ax2 = ax1 + aWidth;
            int ay2 = ay1 + aHeight;
            int bx2 = bx1 + width;
            int by2 = by1 + height;
            return ((ax2 < ax1 || ax2 > bx1) &&
                    (ay2 < ay1 || ay2 > by1) &&
                    (bx2 < bx1 || bx2 > ax1) &&
                    (by2 < by1 || by2 > ay1));
        }
        else {
            return false;
        }
    }

    /**
     * Repaints the whole area that is occupied by this component.
     * <p/>
     * This one calls {@link #repaintAt(int, int, int, int)} with x=0, y=0, width=this.width and
     * height=this.height.
     */
    public final void repaintBounds() {
        this.repaintAt(0, 0, this.width, this.height);
    }

    /**
     * Repaint the specified rectangle. The offsets of this component and
     * all its parents are added to the coordinates before the canvas is asked
     * to repaint.
     *
     * @param x      x offset inside this component
     * @param y      y offset inside this component
     * @param width  width of the area
     * @param height height of the area
     */
    final void repaintAt(int x, int y, int width, int height) {
        Widget2 renderer = this;
        int xPos = x;
        int yPos = y;
        // The loop adds the offset of every widget below the root, and the root's own offset is
        // added after the loop. For example, (2,2) in a child at (5,3) inside a root at (10,20)
        // repaints from (17,25).
        while (renderer.parent != null) {
            xPos += renderer.x;
            yPos += renderer.y;
            renderer = renderer.parent;
        }

        xPos += renderer.x;
        yPos += renderer.y;
        AppContext.getCanvas().repaintRegion(xPos, yPos, width, height);
    }

    /**
     * Get the minimum size set by {@link #setMinSize(int, int)}.
     * <p/>
     * The return value is an array where array[0] has the width and array[1] the height.
     *
     * @return The minimum size or null if none has been set.
     */
    public final int[] getMinSize() {
        // Both values are always set together, so a -1 in either one means no minimum.
        if (this.minWidth != -1 && this.minHeight != -1) {
            return new int[]{this.minWidth, this.minHeight};
        }
        return null;
    }

    /**
     * Set the minimum size of the component and clear the invalid state.
     *
     * @param width  The minimum width (in pixels), not negative.
     * @param height The minimum height (in pixels), not negative.
     */
    public final void setMinSize(int width, int height) {
        if (width >= 0 && height >= 0) {
            this.minWidth = width;
            this.minHeight = height;
            // Setting a minimum size clears the flag that invalidate() sets.
            this.invalid = false;
        }
        else {
            throw new IllegalArgumentException(
                    "Dimensions can not be negative: " + width + "/" + height);
        }
    }

    /**
     * Layout hook; does nothing by default.
     *
     * @param parentWidth  The available width for this component (in pixels).
     * @param parentHeight The available height for this component (in pixels).
     */
    protected void onLayout(int parentWidth, int parentHeight) {
    }

    /**
     * Resize hook; does nothing by default.
     *
     * @param newWidth  the new width or -1
     * @param newHeight the new height or -1
     */
    protected void onResized(int newWidth, int newHeight) {
    }

    /**
     * @see #onKeyPressed(int)
     */
    public void onPointerPressed(int x,
                                 int y) {
    }

    /**
     * Handle key press events. Does nothing by default.
     *
     * @param keyCode a key code defined in Canvas.
     */
    public void onKeyPressed(int keyCode) {
    }

    /**
     * Notify the item listener, when one is attached, that something has changed.
     * When no listener is attached, nothing happens.
     *
     * @param code The code describing the change
     */
    public void notifyItem(final int code) {
        if (this.itemListener != null) {
            this.itemListener.onItemChanged(code, this);
        }
    }

    /**
     * Returns the default command.
     *
     * @return The default command or null when none is specified.
     */
    public final Command getDefaultCommand() {
        return this.defaultCommand;
    }

    public final void setLeftCommand(Command leftCommand) {
        this.leftCommand = leftCommand;
        // The canvas is told about the command change immediately.
        AppContext.getCanvas().updateWidget(this);
    }

    public final Command getLeftCommand() {
        return this.leftCommand;
    }

    public final void setRightCommand(Command rightCommand) {
        this.rightCommand = rightCommand;
        AppContext.getCanvas().updateWidget(this);
    }

    /**
     * Returns the parent for this renderer or null of this is the outermost
     * renderer for the current screen.
     *
     * @return The parent renderer or null if not present.
     */
    public final Widget2 getParent() {
        return this.parent;
    }

    /**
     * Set the foreground color.
     *
     * @param col The foreground color.
     * @see #setBackground(int)
     */
    public final void setForeground(int col) {
        this.foregroundColor = col;
    }

    /**
     * Set the background color.
     *
     * @param col The background color.
     * @see #setForeground(int)
     */
    public final void setBackground(int col) {
        this.backgroundColor = col;
    }

    /**
     * Get the preferred size for this renderer. The preferred size
     * is what this component suggests to the layout manager.
     * <p/>
     * A return value consists of a length=2 array with width and height.
     * This default implementation returns { 0, 0 }.
     *
     * @return the width and height array (length=2).
     */
    public int[] getPreferredSize() {
        return new int[]{0, 0};
    }

    /**
     * Set the style for this renderer.
     *
     * @param style The style.
     */
    public final void setStyle(TextRenderer style) {
        this.style = style;
    }

    /**
     * Get the flags of this component. They hold the alignment and
     * color depth bits.
     *
     * @return the flags.
     */
    public final int getFlags() {
        return this.flags;
    }

    public final void setFlags(int newFlags) {
        this.flags = newFlags;
    }

    public int getState() {
        return 0;
    }

    public String toString() {
        return super.toString() +
               (this.name != null ? " [" + this.name + "]" : "");
    }

    /**
     * Get the vertical alignment of this component, taken from the flags.
     *
     * @return 32, 16 or 8; 8 when no alignment bit is set.
     */
    public final int getVerticalAlign() {
        int align = 8;

        int bits = this.flags;
        // Bit 0x20 takes precedence over 0x8, which takes precedence over 0x10. For example, flags
        // 0x30 give 32 and flags 0x18 give 8. GridLayout reads these same bits as vertical
        // alignment.
        if ((bits & 0x20) == 32) {
            align = 32;
        }
        else if ((bits & 8) == 8) {
            align = 8;
        }
        else if ((bits & 0x10) == 16) {
            align = 16;
        }

        return align;
    }

    /**
     * Get the horizontal alignment of this component, taken from the flags.
     *
     * @return 1, 4 or 2; 4 when no alignment bit is set.
     */
    public final int getHorizontalAlign() {
        int align = 4;

        int bits = this.flags;
        // Bit 1 takes precedence over 4, which takes precedence over 2. For example, flags 6 give
        // 4 and flags 3 give 1. GridLayout reads these same bits as horizontal alignment.
        if ((bits & 1) == 1) {
            align = 1;
        }
        else if ((bits & 4) == 4) {
            align = 4;
        }
        else if ((bits & 2) == 2) {
            align = 2;
        }

        return align;
    }

    /**
     * Mark the component as dirty. This sets the <code>dirty</code>
     * state to <code>true</code>.
     */
    public final void markDirty() {
        this.dirty = true;
    }

    public final void setPosition(int x, int y) {
        // The old bounds are repainted before the move so the vacated area gets redrawn. The new
        // area is not repainted here.
        this.repaintBounds();
        this.x = x;
        this.y = y;
    }

    /**
     * Attach the layout data to this component. The data is detached from
     * the component it was attached to before.
     *
     * @param data the layout data
     */
    public final void setLayoutData(DrawableComponent data) {
        // data must not be null. Attaching it again to the same widget only clears the field and
        // sets it again.
        if (data.parent != null) {
            data.parent.layoutData = null;
        }
        data.parent = this;
        this.layoutData = data;
    }
}
