/*
 * Draws read-only text on a BaseScreen canvas, wrapped to the label's width and sized to fit.
 * Layout follows the same steps as the editable field. The first paint resolves a negative width
 * against the owner's canvas, and a negative height turns on measuring, so every later paint
 * recomputes height from the wrapped lines. A pressed label gets two nested borders. Focus is
 * refused, and every input handler returns true without changing state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextLabel implements Component
{
    private int      left = 0, top = 0, width = 0, height = 0,
                     margin = 1, padding = 1, border = 1;
    private boolean  autoSize = true;
    private boolean  sizeComputed;
    private String   text;
    private boolean  framed = false;
    private BaseScreen owner = null;

    /**
     * The text passed here is the only text the label shows. -1 for top, width and height marks
     * them unset: width extends to the canvas edge and height is measured.
     */
    public TextLabel(String text)
    {
        left = 0;
        top = -1;
        width = -1;
        height = -1;
        this.text = text;
    }

    public final void paint(Graphics g)
    {
        if (!sizeComputed)
        {
            // Example: with a canvas 240 wide and left 10, width -1 becomes 230 and width -4
            // becomes 226. This resolution runs until a negative height turns measuring on.
            if (width < 0)
                width = owner.canvas.getWidth() - left +
                        (width == -1 ? 0 : width);
            if (height < 0)
                sizeComputed = true;
        }

        TextRenderer.setColor(Theme.foregroundColor);
        g.setColor(Theme.backgroundColor);
        // The fill uses the height left by the previous paint, because the new height is only
        // computed at the end of this one.
        g.fillRect(left, top, width, height);

        if (autoSize)
        {
            String line = new String();
            // lastSpace is the length of line just after its latest space, so a break there keeps
            // the space on the drawn piece.
            int lastSpace = 0,
                    yOffset = border + margin + padding;

            for(int i = 0; i < text.length(); i++)
            {
                line += text.charAt(i);

                if (text.charAt(i) == ' ')
                    lastSpace = line.length();

                // A line wraps when it reaches the width inside the insets on both sides.
                if ((Theme.plainFont.stringWidth(line) >= width - ((border + margin + padding) << 1)) ||
                        (i == text.length() - 1))
                {
                    String part;
                    // The line breaks at the last space only before the final character. At the
                    // end of the text, the whole remainder is drawn.
                    if ((lastSpace > 0) && (i < text.length() - 1))
                    {
                        part = line.substring(0, lastSpace);
                        line = line.substring(lastSpace);
                        lastSpace = 0;
                    }
                    else
                    {
                        // A word too long for the line breaks before the character that reached
                        // the edge, and that character starts the next line.
                        part = line.substring(0, i < text.length() - 1 ? line.length() - 1 : line.length());
                        line = line.substring(line.length() - 1);
                        lastSpace = 0;
                    }

                    Theme.plainFont.drawLeft(
                        g, part,
                        left + (border + margin + padding),
                        top + (yOffset)
                        );

                    // Each drawn piece moves the next line down one font height from the top
                    // inset.
                    yOffset += Theme.plainFont.getHeight();
                }
            }
            // yOffset already includes the top inset, so one inset is added at the bottom. With an
            // inset of 3 and a font height of 12, two lines give a height of 30, and empty text
            // gives 6.
            if (sizeComputed)
                height = yOffset + (border + margin + padding);
        }
        else
        {
            String s;
            if(Theme.plainFont.stringWidth(text) >= width)
            {
                // trim text if it is too long
                int j = width - ((border + margin + padding) << 1)
                        - Theme.plainFont.stringWidth("...");
                int i, w;
                for(i = 0, w = 0; (i < text.length()) && (w < j);
                        w += Theme.plainFont.charWidth(text.charAt(i)), i++);
                s = text.substring(0, i - 2) + "...";
            }
            else
                s = text;
            Theme.plainFont.drawLeft(g, s, left + (border + margin + padding),
                top + (border + margin + padding));
            if (sizeComputed)
                height = Theme.plainFont.getHeight() + ((border + margin + padding) << 1);
        }

        g.setColor(Theme.borderColor);
        
        // Both borders are drawn only while pressed. Because framed is true inside the second
        // test, it always uses the selected values.
        if (framed)
            Draw.drawBorder(g, left, top, width - border,
                height - border, Theme.selectedBorderStart,
                    Theme.selectedBorderEnd);

        if (framed)
            Draw.drawBorder(g, left + border, top + border,
                width - (border << 1) - border,
                height - (border << 1) - border,
                (framed != false) ? Theme.selectedBorderStart :
                                    Theme.unselectedBorderStart,
                (framed != false) ? Theme.selectedBorderEnd :
                                    Theme.unselectedBorderEnd);

        g.setColor(Theme.linkColor);
    }

    public final boolean onKeyPressed(int keyCode)
    {
        return true;
    }

    public final boolean onKeyReleased(int keyCode)
    {
        return true;
    }

    public final boolean onKeyRepeated(int keyCode)
    {
        return true;
    }

    public final boolean onPointerPressed(int x, int y)
    {
        return true;
    }

    public final boolean onPointerDragged(int x, int y)
    {
        return true;
    }

    public final boolean onPointerReleased(int x, int y)
    {
        return true;
    }

    public final void setOwner(BaseScreen screen)
    {
        owner = screen;
    }

    public final int getX()
    {
        return left;
    }

    public final int getY()
    {
        return top;
    }

    public final int getWidth()
    {
        return width;
    }

    public final int getHeight()
    {
        return height;
    }

    public final void setX(int n)
    {
        left = n;
    }

    public final void setY(int n)
    {
        top = n;
    }

    public final void setWidth(int n)
    {
        width = n;
    }

    /**
     * The label never reports focus and, through canFocus, never accepts it.
     */
    public final boolean isFocused()
    {
        return false;
    }

    /**
     * Selection is ignored, and isFocused stays false.
     */
    public final void setFocused(boolean b)
    {
    }

    public final boolean isPressed()
    {
        return framed;
    }

    public final void setPressed(boolean b)
    {
        framed = b;
    }

    public final boolean canFocus()
    {
        return false;
    }
}
