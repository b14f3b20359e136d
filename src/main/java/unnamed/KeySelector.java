package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Used for selections among lists of items.
 */
public final class KeySelector implements Component
{
    /**
     * X location used in arranging the checkbox on screen.
     */
    private int x;

    /**
     * Y location used in arranging the checkbox on screen.
     */
    private int y;

    /**
     * Height: the font height plus padding, set in the constructor.
     */
    private int height;

    /**
     * Width of the checkbox.
     */
    private int width;

    /**
     * Whether the selector has focus.
     */
    private boolean focused;

    /**
     * Whether the select button is pressed.
     */
    private boolean pressed;

    /**
     * Whether the component is visible on the screen.
     */
    private boolean visible;

    /**
     * The screen that holds this selector.
     */
    public BaseScreen owner;

    /**
     * Last pressed key that is neither a digit nor a game key.
     */
    public int keyCode;

    /**
     * Constructor.
     */
    public KeySelector()
    {
        // y and width stay at -1 until layout sets them. Painting before that draws with a
        // negative width.
        x = 0;
        y = -1;
        // The 6 gives 3 pixels on each side of the text drawn at x+3, y+3. For example, a 12-pixel
        // font gives 18.
        height = Theme.plainFont.getHeight() + 6;
        width = -1;
        visible = true;
    }

    /**
     * Paints the checkbox with the supplied graphics object.
     */
    public final void paint(Graphics g)
    {
        /* Clear the background */
        g.setColor(Theme.backgroundColor);
        g.fillRect(x, y, width, height);

        /* Draw the last accepted key code */
        TextRenderer.setColor(Theme.foregroundColor);
        // Shows 0 until a key other than a digit or game key has been accepted.
        Theme.plainFont.drawLeft(g, String.valueOf(keyCode), x + 3, y + 3);

        /* Draw the border */
        g.setColor(Theme.borderColor);
        // The outer border is drawn only when pressed.
        if (pressed)
            Draw.drawBorder(g, x, y, width - 1, height - 1,
                    Theme.selectedBorderStart, Theme.selectedBorderEnd);

        /* Draw the button itself */
        Draw.drawBorder(g, x + 1, y + 1, width - 3, height - 3,
                (pressed) && !focused ? Theme.selectedBorderStart
                        : Theme.unselectedBorderStart,
                (pressed) && !focused ? Theme.selectedBorderEnd
                        : Theme.unselectedBorderEnd);

        /* If focused, draw an inside border */
        g.setColor(Theme.linkColor);
        // Each layer is inset by 1 pixel and shrinks by 2. For example, a width of 40 draws layers
        // 39, 37 and 35 wide.
        if (focused)
            Draw.drawBorder(g, x + 2, y + 2, width - 5, height - 5,
                    Theme.selectedBorderStart, Theme.selectedBorderEnd);
    }

    /**
     * Stores the key if it is neither a digit nor a game key.
     *
     * @param key
     *        The key that has been pressed
     * @return true, since the KeySelector should receive the key, so that it's
     *         eliminated and it doesn't propagate down to other components
     */
    public final boolean onKeyPressed(int key)
    {
        // Digits and game keys leave keyCode unchanged but are still consumed by the true return.
        if (!Keys.isDigit(key) && !Keys.isGameKey(key))
            this.keyCode = key;

        /* The key was accepted if true was returned */
        return true;
    }

    /**
     * Does nothing.
     */
    public final boolean onKeyReleased(int key)
    {
        // Consumes the release so it does not reach other components.
        return true;
    }

    /**
     * Accepter is called with the pressed key. See onKeyPressed for details.
     */
    public final boolean onKeyRepeated(int key)
    {
        return onKeyPressed(key);
    }

    /**
     * Receives when the pointer has been pressed and handles it as a release.
     *
     * @param x horizontal position
     * @param y vertical position
     */
    public final boolean onPointerPressed(int x, int y)
    {
        // Delegates to onPointerReleased, which does nothing, so a press changes no state.
        onPointerReleased(x, y);
        return true;
    }

    /**
     * Does nothing.
     *
     * @param x horizontal position
     * @param y vertical position
     */
    public final boolean onPointerReleased(int x, int y)
    {
        return true;
    }

    /**
     * Does nothing.
     *
     * @param x horizontal position
     * @param y vertical position
     */
    public final boolean onPointerDragged(int x, int y)
    {
        return true;
    }

    /**
     * Retrieiving method for the horizontal location.
     *
     * @return x horizontal location
     */
    public final int getX()
    {
        return x;
    }

    /**
     * Retrieiving method for the vertical location.
     *
     * @return y vertical location
     */
    public final int getY()
    {
        return y;
    }

    /**
     * Retrieves the width of the checkbox.
     *
     * @return The current width
     */
    public final int getWidth()
    {
        return width;
    }

    /**
     * Simple method for retrieving the height of the KeySelector, which is font
     * height + 6.
     *
     * @return Height font's height + 6
     */
    public final int getHeight()
    {
        return height;
    }

    /**
     * Sets the horizontal position of the checkbox.
     *
     * @param x The horizontal position
     */
    public final void setX(int x)
    {
        this.x = x;
    }

    /**
     * Sets the vertical position of the checkbox.
     *
     * @param y The vertical position
     */
    public final void setY(int y)
    {
        this.y = y;
    }

    /**
     * Sets the width.
     *
     * @param width The new width
     */
    public final void setWidth(int width)
    {
        this.width = width;
    }

    /**
     * Returns the focus state.
     *
     * @return whether the selector has focus
     */
    public final boolean isFocused()
    {
        return focused;
    }

    /**
     * Sets the focus flag without throwing any notifications.
     *
     * @param focused
     *        the focus state
     */
    public final void setFocused(boolean focused)
    {
        // Does not repaint; the caller must trigger one.
        this.focused = focused;
    }

    /**
     * Returns the pressed state.
     *
     * @return whether the button is pressed
     */
    public final boolean isPressed()
    {
        return pressed;
    }

    /**
     * Sets the pressed flag without throwing any notifications.
     *
     * @param pressed
     *        the pressed state
     */
    public final void setPressed(boolean pressed)
    {
        // Does not repaint; the caller must trigger one.
        this.pressed = pressed;
    }

    /**
     * Returns visibility of the component.
     *
     * @return visibility
     */
    public final boolean canFocus()
    {
        // visible is set only in the constructor, so this always returns true.
        return visible;
    }

    /**
     * Sets the screen that holds this selector.
     *
     * @param owner
     *        The owner screen.
     */
    public final void setOwner(BaseScreen owner)
    {
        this.owner = owner;
    }

}
