/*
 * Keeps two character buffers that grow only up to one shared maxLength. Every append, whether a
 * single character or a string, on one side or both, passes through a length check, so characters
 * past the limit are dropped rather than stored. The two sides are capped separately, so one can
 * be full while the other still accepts input.
 */
package unnamed;

/**
 * Stores two text strings (left and right) up to a shared max length,
 * truncating anything appended beyond that limit.
 */
final class BoundedTextPair {
    StringBuffer leftText = new StringBuffer(Settings.getBufferSize());
    StringBuffer rightText = new StringBuffer(Settings.getBufferSize());
    /**
     * The cap applies to each buffer on its own. The initial capacity comes from Settings and does
     * not limit length.
     */
    int maxLength;

    BoundedTextPair(int maxLength) {
        this.maxLength = maxLength;
    }

    public final void appendBoth(char ch) {
        this.appendLeft(ch);
        this.appendRight(ch);
    }

    public final void appendPair(char leftChar, char rightChar) {
        this.appendLeft(leftChar);
        this.appendRight(rightChar);
    }

    public final void appendLeft(char ch) {
        if (this.leftText.length() < this.maxLength) {
            this.leftText.append(ch);
        }
    }

    public final void appendRight(char ch) {
        if (this.rightText.length() < this.maxLength) {
            this.rightText.append(ch);
        }
    }

    public final void appendBothText(String text) {
        this.appendLeftText(text);
        this.appendRightText(text);
    }

    public final void appendPairText(String leftText, String rightText) {
        this.appendLeftText(leftText);
        this.appendRightText(rightText);
    }

    private void appendLeftText(String text) {
        // Only the first remaining characters are kept. With maxLength 5 and "abc" already stored,
        // appending "defg" gives remaining 2 and stores "abcde".
        int remaining = this.maxLength - this.leftText.length();
        if (text.length() <= remaining) {
            this.leftText.append(text);
        } else {
            this.leftText.append(text.substring(0, remaining));
        }
    }

    private void appendRightText(String text) {
        int remaining = this.maxLength - this.rightText.length();
        if (text.length() <= remaining) {
            this.rightText.append(text);
        } else {
            this.rightText.append(text.substring(0, remaining));
        }
    }
}
