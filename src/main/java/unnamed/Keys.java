package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Static helpers that classify key codes. Game actions are resolved through one shared Canvas, and
 * the other checks compare fixed codes.
 */
public final class Keys
{
    /**
     * Canvas to use in determining which key was pressed.
     */
    private static final Canvas canvas;

    /**
     * Configurable custom key code.
     */
    private static int customKey = -8;

    /**
     * Second custom key code.
     */
    private static int secondaryKey = -11;

    /**
     * Cannot be instantiated.
     */
    private Keys()
    {
    }

    /**
     * Checks if the given key is mapped to the UP game action.
     * 
     * @param keyCode key to check
     * @return true if the key maps to UP
     */
    public static boolean isUp(int keyCode)
    {
        // Every game-action check goes through the canvas made in the static block, so the result
        // follows that canvas's device mapping.
        if (canvas.getGameAction(keyCode) == Canvas.UP)
        {
            return true;
        }
        return false;
    }

    /**
     * Checks if the given key is mapped to the DOWN game action.
     * 
     * @param keyCode key to check
     * @return true if the key maps to DOWN
     */
    public static boolean isDown(int keyCode)
    {
        if (canvas.getGameAction(keyCode) == Canvas.DOWN)
        {
            return true;
        }
        return false;
    }

    /**
     * Checks if the given key is mapped to the LEFT game action.
     * 
     * @param keyCode key to check
     * @return true if the key maps to LEFT
     */
    public static boolean isLeft(int keyCode)
    {
        if (canvas.getGameAction(keyCode) == Canvas.LEFT)
        {
            return true;
        }
        return false;
    }

    /**
     * Checks if the given key is mapped to the RIGHT game action.
     * 
     * @param keyCode key to check
     * @return true if the key maps to RIGHT
     */
    public static boolean isRight(int keyCode)
    {
        if (canvas.getGameAction(keyCode) == Canvas.RIGHT)
        {
            return true;
        }
        return false;
    }

    /**
     * Checks if the given key is mapped to the FIRE game action.
     * 
     * @param keyCode key to check
     * @return true if the key maps to FIRE
     */
    public static boolean isFire(int keyCode)
    {
        if (canvas.getGameAction(keyCode) == Canvas.FIRE)
        {
            return true;
        }
        return false;
    }

    /**
     * Checks if the given key is the '2' numeric key.
     * 
     * @param keyCode key to check
     * @return true if is  '2'
     */
    public static boolean isKey2(int keyCode)
    {
        // Numeric keys report their character code, so '2' is compared as 50. The same pattern
        // holds for '0' (48) to '9' (57).
        if (keyCode == '2')
            return true;
        return false;
    }

    /**
     * Checks if the given key is the '8' numeric key.
     * 
     * @param keyCode key to check
     * @return true if is  '8'
     */
    public static boolean isKey8(int keyCode)
    {
        if (keyCode == '8')
            return true;
        return false;
    }

    /**
     * Checks if the given key is the '4' numeric key.
     * 
     * @param keyCode key to check
     * @return true if is  '4'
     */
    public static boolean isKey4(int keyCode)
    {
        if (keyCode == '4')
            return true;
        return false;
    }

    /**
     * Checks if the given key is the '6' numeric key.
     * 
     * @param keyCode key to check
     * @return true if is  '6'
     */
    public static boolean isKey6(int keyCode)
    {
        if (keyCode == '6')
            return true;
        return false;
    }

    /**
     * Checks if the given key is the '5' numeric key.
     * 
     * @param keyCode key to check
     * @return true if is  '5'
     */
    public static boolean isKey5(int keyCode)
    {
        if (keyCode == '5')
            return true;
        return false;
    }

    /**
     * Checks if the given key maps to UP and is not the '2' key.
     *  
     * @param keyCode key to check
     * @return true if UP, but not '2'
     */
    public static boolean isUpOnly(int keyCode)
    {
        // The '2' key is rejected even if the device maps it to UP, so digit entry is not read as
        // navigation.
        if (isUp(keyCode) && !isKey2(keyCode))
            return true;

        return false;
    }

    /**
     * Checks if the given key maps to DOWN and is not the '8' key.
     *  
     * @param keyCode key to check
     * @return true if Down, but not '8'
     */
    public static boolean isDownOnly(int keyCode)
    {
        if (isDown(keyCode) && !isKey8(keyCode))
            return true;

        return false;
    }

    /**
     * Checks if the given key maps to LEFT and is not the '4' key.
     *  
     * @param keyCode key to check
     * @return true if Left, but not '4'
     */
    public static boolean isLeftOnly(int keyCode)
    {
        if (isLeft(keyCode) && !isKey4(keyCode))
            return true;

        return false;
    }

    /**
     * Checks if the given key maps to RIGHT and is not the '6' key.
     *  
     * @param keyCode key to check
     * @return true if Right, but not '6'
     */
    public static boolean isRightOnly(int keyCode)
    {
        if (isRight(keyCode) && !isKey6(keyCode))
            return true;

        return false;
    }

    /**
     * Checks if the given key maps to FIRE and is not the '5' key.
     *  
     * @param keyCode key to check
     * @return true if FIRE, but not '5'
     */
    public static boolean isFireOnly(int keyCode)
    {
        if (isFire(keyCode) && !isKey5(keyCode))
            return true;

        return false;
    }

    /**
     * Checks if the given key is the left-soft key.
     * @param keyCode key to check
     * @return true if is left-soft key
     */
    public static boolean isSoftLeft(int keyCode)
    {
        // This is a fixed code that is not resolved through the canvas, so a soft key reporting
        // any other value is not matched.
        if (keyCode == -6)
            return true;
        return false;

    }

    /**
     * Checks if the given key is the right-soft key.
     * @param keyCode key to check
     * @return true if is right-soft key
     */
    public static boolean isSoftRight(int keyCode)
    {
        if (keyCode == -7)
            return true;
        return false;

    }

    /**
     * Checks if the given key is one of the soft keys.
     * 
     * @param keyCode to check
     * @return true if is one of the two soft keys
     */
    public static boolean isSoftKey(int keyCode)
    {
        return isSoftLeft(keyCode) || isSoftRight(keyCode);
    }

    /**
     * Checks if the given key is 0-9.
     * 
     * @param keyCode to check
     * @return true if is a digit key
     */
    public static boolean isDigit(int keyCode)
    {
        // The range is inclusive: 48 to 57 match, and 47 or 58 do not.
        return '0' <= keyCode && keyCode <= '9';
    }

    /**
     * Checks if the given key maps to one of the game actions
     * UP, DOWN, LEFT, RIGHT or FIRE.
     * 
     * @param keyCode key to check
     * @return true if it maps to one of these game actions
     */
    public static boolean isGameKey(int keyCode)
    {
        // A key that maps to none of the five actions can cost up to five canvas lookups.
        return isUp(keyCode) || isDown(keyCode) || isLeft(keyCode) || isRight(keyCode) || isFire(keyCode);
    }

    /**
     * Checks if the given key is the custom key.
     * 
     * @param keyCode key to check
     * @return true if is custom key
     */
    public static boolean isCustomKey(int keyCode)
    {
        // This is -8 until setCustomKey changes it.
        return keyCode == customKey;
    }

    /**
     * Changes the key code recognized as the custom key.
     * 
     * @param keyCode new custom key code
     */
    public static void setCustomKey(int keyCode)
    {
        // No check is made, so the new code may also be a digit, game or soft key and match those
        // tests too.
        Keys.customKey = keyCode;
    }

    /**
     * Checks if the given key is the secondary custom key.
     * 
     * @param keyCode key to check
     * @return true if is secondary key
     */
    public static boolean isSecondaryKey(int keyCode)
    {
        // The field is private and nothing in this class writes it, so this always compares
        // against -11.
        return keyCode == secondaryKey;
    }

    /**
     * Like -36 in isSoftKey4's -37, this fixed code is not covered by isSoftKey.
     */
    public static boolean isSoftKey3(int keyCode)
    {
        return keyCode == -36;
    }

    public static boolean isSoftKey4(int keyCode)
    {
        return keyCode == -37;
    }
    static
    {
        // Runs once when the class loads, so the canvas exists before any check.
        canvas = new KeyCanvas();
    }
}
