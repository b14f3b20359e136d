package unnamed;

import java.util.Vector;

/**
 * Represents a menu item.
 */
public final class MenuItem
{
    public String name;

    /**
     * Thread run when the item is chosen.
     */
    public Thread worker;

    public int index;

    public int scrollOffset;

    public int level = 0;

    public Vector children;

    /**
     * Constructor accepting the name of the command to be used on the screen.
     *
     * @param name a String object representing the menu-item's text
     */
    public MenuItem(String name)
    {
        // The name is stored as given and may be null.
        this.name = name;

        index = 0;
        scrollOffset = 0;
        selected = 0;
        level = 0;
        // A new item always starts with an empty child list.
        children = new Vector();
    }

    /**
     * Leaves name, worker and children null.
     */
    private MenuItem()
    {
    }

    /**
     * Removes every character that is not a lowercase or uppercase letter
     * and returns the rest in uppercase.
     *
     * @return the letters of the given text in uppercase, or the text itself
     *         if it is null or empty
     */
    public static String toUpperLetters(String text) {
        // Null and empty text are returned unchanged, so null in gives null out.
        if (text == null || text.length() == 0)
            return text;

        final int l = text.length ();
        char[] buffer = new char[l];
        int bufferLength = 0;

        for (int i = 0; i < l; i++) {
            char c = text.charAt(i);
            // Digits, spaces and punctuation are dropped. For example, "a-b 1" becomes "AB".
            if (Character.isLowerCase(c) || Character.isUpperCase(c)) {
                buffer[bufferLength++] = c;
            }
        }

        // When nothing was dropped, the original text is uppercased and the buffer is not copied.
        if (bufferLength == l)
            return text.toUpperCase();
        return new String(buffer, 0, bufferLength).toUpperCase();
    }

    public int selected;
}
