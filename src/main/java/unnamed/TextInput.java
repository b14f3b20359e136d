/*
 * Draws a bordered text field on a BaseScreen canvas and edits its text in a full-screen system
 * TextBox. paint resolves a negative width and height the first time it runs, fills the
 * background, and word-wraps text inside an inset made of border, margin and padding. It then
 * draws up to three nested borders according to the pressed and focused flags. setFocused(true) is
 * the only way to start editing: it shows the TextBox and hands the previous screen to a
 * TextBoxListener. paint reads the owner's canvas while width is negative and reads text every
 * time, so both must be set before the first paint.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.UniDict;

public final class TextInput implements Component
{
    /**
     * The text sits border+margin+padding in from the box edge, which is 3 with these defaults.
     */
    private int left = 0, top = 0, width = 0, height = 0,
            margin = 1, padding = 1, border = 1;
    private int maxLength = 2048;
    private boolean autoSize = true;
    /**
     * Once true, height is recalculated from the wrapped text on every paint.
     */
    private boolean sizeComputed = false;
    /**
     * title labels the TextBox, and text is both its initial content and what paint draws.
     */
    public String title, text;
    
    private boolean selected, framed = false, enabled = true;
    public BaseScreen owner = null;
    
    /**
     * Sets -1 for top, width and height to mark them unset: width -1 means extend to the canvas
     * edge, and height -1 means measure the text.
     */
    public TextInput(byte mode)
    {
        try
        {
            left = 0;
            top = -1;
            width = -1;
            height = -1;
        }
        catch(Exception e) {}
    }
    
    public final void paint(Graphics g)
    {
        if(!sizeComputed)
        {
            // Width is measured to the canvas's right edge, with any value below -1 taking extra
            // off. With a canvas 240 wide and left 10, width -1 becomes 230 and width -5 becomes
            // 225.
            if (width < 0)
                width = owner.canvas.getWidth() - left + (width == -1 ? 0 : width);
            // A negative height turns on measuring. After that, this block no longer runs, so
            // width is resolved only once.
            if (height < 0)
                sizeComputed = true;
        }
        
        g.setColor(Theme.backgroundColor);
        TextRenderer.setColor(Theme.foregroundColor);
        g.fillRect(left, top, width, height);
        if (autoSize)
        {
            String line = "";
            // lastSpace is the length of line just after its latest space. Splitting there leaves
            // the space at the end of the drawn piece.
            int lastSpace = 0,
                    yOffset = border + margin + padding;

            for(int i = 0; i < text.length(); i++)
            {
                line += text.charAt(i);

                if (text.charAt(i) == ' ')
                    lastSpace = line.length();

                // A line is flushed when its width reaches width minus one inset, or at the last
                // character, so the final piece is always drawn.
                if ((Theme.plainFont.stringWidth(line) >= width - (border + margin + padding)) ||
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

                    Theme.plainFont.drawLeft(g, part,
                        left + (border + margin + padding),
                        top + (yOffset));

                    // Each drawn piece moves the next baseline down one font height from the top
                    // inset.
                    yOffset += Theme.plainFont.getHeight();
                }
            }
            if (sizeComputed)
            {
                // Empty text still reserves one line plus one inset. Otherwise two insets are
                // added below yOffset. With an inset of 3 and a font height of 12, two lines give
                // a yOffset of 27 and a height of 33.
                if (yOffset == border + margin + padding)
                    height = Theme.plainFont.getHeight() + (border + margin + padding);
                else
                    height = yOffset + ((border + margin + padding) << 1);
            }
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
            Theme.plainFont.drawLeft(g, s, left + border + margin + padding,
                top + (border + margin + padding));
            if (sizeComputed)
                height = Theme.plainFont.getHeight() + ((border + margin + padding) << 1);
        }
        g.setColor(Theme.borderColor);
        // Only a pressed field gets the outer border at the box edge.
        if(framed)
            Draw.drawBorder(g, left, top, width - border,
                height - border, Theme.selectedBorderStart,
                Theme.selectedBorderEnd);
        // The inner border sits one border width in. It uses the selected values when the field is
        // pressed but not focused, and the unselected values otherwise.
        Draw.drawBorder(g, left + border, top + border,
            width - (border << 1) - border, height - (border << 1) - border,
            (framed && !selected) ? Theme.selectedBorderStart :
                                     Theme.unselectedBorderStart,
            (framed && !selected) ? Theme.selectedBorderEnd  :
                                     Theme.unselectedBorderEnd);
        g.setColor(Theme.linkColor);
        // Focus adds a third border, a further margin inside.
        if (selected)
            Draw.drawBorder(g, left + border + margin, top + border + margin,
                width - ((border + margin) << 1) - border, height -
                ((border + margin) << 1) - border,
                Theme.selectedBorderStart, Theme.selectedBorderEnd);
    }
    
    /**
     * Each input handler returns true and changes nothing. Editing goes only through setFocused.
     */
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
    
    public final boolean isFocused()
    {
        return selected;
    }
    
    /**
     * false only clears the flag. true opens a TextBox with title and text, limited to maxLength
     * characters of any kind. The current Displayable is captured before it is replaced and given
     * to the listener, along with OK at priority 5 and back at priority 1.
     */
    public final void setFocused(boolean b)
    {
        selected = b;
        if (selected)
        {
            TextBox textBox = new TextBox(title, text, maxLength,
                TextField.ANY);
            final Displayable prev = UniDict.getDisplay().getCurrent();
            final Command ok = new Command("OK", Command.OK, 5);
            textBox.setCommandListener(new TextBoxListener(this, prev, textBox));
            textBox.addCommand(ok);
            textBox.addCommand(new Command("Назад", Command.BACK, 1));
            UniDict.getDisplay().setCurrent(textBox);
        }
    }
    
    public final boolean isPressed()
    {
        return framed;
    }
    
    /**
     * The pressed flag picks which borders paint draws and their colors.
     */
    public final void setPressed(boolean b)
    {
        framed = b;
    }
    
    /**
     * enabled starts true and nothing in this class changes it, so this always returns true.
     */
    public final boolean canFocus()
    {
        return enabled;
    }

    private TextInput() {}
}
