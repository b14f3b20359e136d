/*
 * Single-line text field edited by phone-keypad multi-tap. Keys 2 to 9 cycle through a row of
 * characters from the selected layout, # enters a space, key 1 fires the listener's action, left
 * and right move the cursor, and a custom key deletes. After a character key, insertMode is false,
 * meaning the character before the cursor is still pending. Pressing the same key again replaces
 * it, while another key, cursor movement, or idleTimeout passing in updateBlink commits it.
 * updateScroll shifts the drawn text to keep the cursor within width.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MultiTapTextField implements Component {
    private int offsetX = 0;
    private int offsetY = 0;
    private int height = 0;
    private int width = 0;
    private boolean active = false;
    private boolean pressed = false;
    private boolean enabled = true;
    boolean showBorder = true;
    private boolean notifyOnIdle;
    private boolean started;
    private BaseScreen owner;
    /**
     * One row per keypad layout, chosen by keypadLayout. A key's column is its code minus
     * KEY_NUM1, so KEY_NUM2 reads column 1.
     */
    private static final String[][] multiTapChars = {
            {".,-", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"},
            {".,-", "\u0430\u0431\u0432\u0433", "\u0434\u0435\u0451\u0436\u0437", "\u0438\u0439\u043a\u043b",
                    "\u043c\u043d\u043e\u043f", "\u0440\u0441\u0442\u0443", "\u0444\u0445\u0446\u0447",
                    "\u0448\u0449\u044a\u044b", "\u044c\u044d\u044e\u044f"},
            {".,-", "\u0430\u0431\u0432\u0433\u0491", "\u0434\u0435\u0436\u0437\u0454",
                    "\u0438\u0439\u043a\u043b\u0456\u0457", "\u043c\u043d\u043e\u043f", "\u0440\u0441\u0442\u0443",
                    "\u0444\u0445\u0446\u0447", "\u0448\u0449", "\u044c\u044e\u044f"}
    };
    private int keypadLayout = 0;
    private StringBuffer textBuffer = new StringBuffer();
    private String text = "";
    /**
     * lastKey and repeatCount track the pending tap: which key it was and how often it has been
     * repeated.
     */
    private int lastKey = Integer.MIN_VALUE;
    private int repeatCount = 0;
    private int scrollOffset = 0;
    private long lastKeyTime = 0;
    /**
     * Milliseconds without a key press before a pending tap is committed. blinkInterval is the
     * caret's toggle period.
     */
    private long idleTimeout = 800;
    private int cursorPos = 0;
    private int cursorX = 0;
    private boolean caretVisible = true;
    private long blinkInterval = 500;
    private long lastBlinkTime = 0;
    /**
     * True when the next character key inserts a new character. False while the last inserted one
     * can still be replaced by tapping the same key.
     */
    private boolean insertMode = true;
    private TextListener listener;

    public MultiTapTextField() {
        this.offsetX = 0;
        // Starts at y -1 and width -1 until setY and setWidth are called. The height is one line
        // of the plain font.
        this.offsetY = -1;
        this.width = -1;
        this.height = Theme.plainFont.getHeight();
    }

    /**
     * cursorX is the pixel width of the text before the cursor, and scrollOffset shifts the text
     * so that cursorX plus the offset stays within 0..width. Width 100 and cursorX 130 give offset
     * -30.
     */
    private void updateScroll() {
        this.cursorX = Theme.plainFont.stringWidth(this.text, this.cursorPos);
        if (this.cursorX + this.scrollOffset < 0) {
            this.scrollOffset = -this.cursorX;
        } else if (this.cursorX + this.scrollOffset > this.width) {
            this.scrollOffset = this.width - this.cursorX;
        }
    }

    public final void paint(Graphics graphics) {
        graphics.translate(this.offsetX, this.offsetY);
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, this.width, this.height);
        graphics.setColor(0);
        TextRenderer.setColor(0);
        Theme.plainFont.drawLeft(graphics, this.text, this.scrollOffset, 0);
        // The caret is hidden while a tap is pending, so the pending character marks the position
        // instead.
        if (this.caretVisible && this.insertMode) {
            graphics.drawLine(this.cursorX + this.scrollOffset, 0, this.cursorX + this.scrollOffset, this.height);
        }
        graphics.translate(-this.offsetX, -this.offsetY);
    }

    public final boolean onKeyPressed(int key) {
        if (Keys.isCustomKey(key)) {
            // Deletes the character before the cursor, if any, and commits any pending tap. The
            // listener hears of the change, and also gets onAction when notifyOnIdle is set.
            if (this.textBuffer.length() > 0 && this.cursorPos > 0) {
                this.cursorPos--;
                this.textBuffer.deleteCharAt(this.cursorPos);
                this.text = this.textBuffer.toString();
            }

            updateScroll();
            this.insertMode = true;
            if (this.listener != null) {
                this.listener.onTextChanged(this.text);
                if (this.notifyOnIdle) {
                    this.listener.onAction();
                }
            }

        } else if ((key >= Canvas.KEY_NUM2 && key <= Canvas.KEY_NUM9) || key == Canvas.KEY_POUND) {

            // A press counts as a repeat only while a tap is pending on the same key; otherwise a
            // new tap starts at the row's first character. Pressing 2 twice quickly: the first
            // inserts 'a' and advances the cursor, the second replaces it with 'b'.
            if (!insertMode && key == lastKey) {
                repeatCount++;
            } else {
                insertMode = true;
                lastKey = key;
                repeatCount = 0;
            }

            String chars = null;
            if (Canvas.KEY_NUM2 <= key && key <= Canvas.KEY_NUM9) {
                chars = MultiTapTextField.multiTapChars[this.keypadLayout][key - Canvas.KEY_NUM1];
            } else if (key == Canvas.KEY_POUND || key == Canvas.KEY_NUM0) {
                chars = " ";
            }

            if (chars != null) {
                // Wraps around the row: the fifth press on "abc2" has repeatCount 4 and returns to
                // 'a'.
                if (repeatCount >= chars.length()) {
                    repeatCount -= chars.length();
                }

                if (insertMode) {
                    textBuffer.insert(cursorPos, chars.charAt(repeatCount));
                    cursorPos++;
                } else {
                    textBuffer.setCharAt(cursorPos - 1, chars.charAt(repeatCount));
                }

                text = textBuffer.toString();
                updateScroll();
                // Timestamp for the idle commit in updateBlink; the character stays pending after
                // this.
                lastKeyTime = System.currentTimeMillis();
                insertMode = false;
            }

            if (listener != null) {
                listener.onTextChanged(this.text);
            }
        } else if (key == Canvas.KEY_NUM1) {
            if (this.listener != null) {
                this.listener.onAction();
            }
        } else {
            if (Keys.isLeftOnly(key)) {
                if (this.cursorPos <= 0) {
                    return true;
                }

                this.cursorPos--;
            } else {
                // Right steps past a character only when nothing is pending, since a pending
                // character already has the cursor after it; either way the tap is committed. Left
                // at position 0 and right at the end return without committing.
                if (!Keys.isRightOnly(key) || this.cursorPos >= textBuffer.length()) {
                    return true;
                }

                if (insertMode) {
                    this.cursorPos++;
                }
            }

            this.updateScroll();
            insertMode = true;
        }

        return true;
    }

    public final boolean onKeyReleased(int key) {
        return true;
    }

    public final boolean onKeyRepeated(int key) {
        if (Keys.isCustomKey(key)) {
            // Holding the delete key clears the whole text; holding any other key acts like
            // repeated presses.
            clearText();
        } else {
            onKeyPressed(key);
        }
        return true;
    }

    public final void clearText() {
        this.textBuffer = new StringBuffer();
        this.text = "";
        this.cursorPos = 0;
        this.cursorX = 0;
        this.scrollOffset = 0;
        this.insertMode = true;
    }

    /**
     * Starts one RepaintThread the first time the field is focused. started is never reset in this
     * class, so later focus changes start no further thread.
     */
    public final void startBlinking(boolean start) {
        if (start && !this.started) {
            this.started = start;
            (new RepaintThread(this)).start();
        }
    }

    public final void setNotifyOnIdle(boolean notify) {
        this.notifyOnIdle = notify;
    }

    public final void setKeypadLayout(int layout) {
        this.keypadLayout = layout;
    }

    public final void setListener(TextListener listener) {
        this.listener = listener;
    }

    public final boolean onPointerPressed(int x, int y) {
        return true;
    }

    public final boolean onPointerDragged(int x, int y) {
        return true;
    }

    public final boolean onPointerReleased(int x, int y) {
        return true;
    }

    public final void setOwner(BaseScreen owner) {
        this.owner = owner;
    }

    public final int getX() {
        return offsetX;
    }

    public final int getY() {
        return offsetY;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setX(int offsetX) {
        this.offsetX = offsetX;
    }

    public final void setY(int offsetY) {
        this.offsetY = offsetY;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final boolean isFocused() {
        return active;
    }

    public final void setFocused(boolean active) {
        this.active = active;
        startBlinking(active);
    }


    public final boolean isPressed() {
        return pressed;
    }

    public final void setPressed(boolean pressed) {
        this.pressed = pressed;
    }


    public final boolean canFocus() {
        return enabled;
    }
    /**
     * Returns the value of a field.
     */
    static boolean isStarted(MultiTapTextField tap) {
        return tap.started;
    }

    /**
     * Toggles the caret once more than blinkInterval ms have passed since the last toggle. Commits
     * a pending tap once idleTimeout ms pass without a key, firing onAction when notifyOnIdle is
     * set.
     */
    static void updateBlink(MultiTapTextField self) {
        long currentTimeMillis = System.currentTimeMillis();
        if (self.lastBlinkTime + self.blinkInterval < currentTimeMillis) {
            self.caretVisible = !self.caretVisible;
            self.lastBlinkTime = currentTimeMillis;
        }

        if (!self.insertMode && self.lastKeyTime + self.idleTimeout < currentTimeMillis) {
            self.insertMode = true;
            if (self.notifyOnIdle && self.listener != null) {
                self.listener.onAction();
            }
        }

    }

    /**
     * Returns the value of a field.
     */
    static BaseScreen getOwner(MultiTapTextField tap) {
        return tap.owner;
    }
}
