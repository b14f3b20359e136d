/*
 * Builds a four-character phonetic code for a word: its first upper-cased letter, then up to three
 * digits taken from CODES, padded with '0'.
 */
package unnamed;

public final class PhoneticEncoder {
    /**
     * Indexed by letter minus 'A', one digit for each letter A to Z.
     */
    private static final char[] CODES = "01230120022455012623010202".toCharArray();

    private PhoneticEncoder() {
    }

    public static String encode(String word) {
        if (word == null) {
            return null;
        }

        word = MenuItem.toUpperLetters(word);
        // An empty word comes back empty instead of padded.
        if (word.length() == 0) {
            return word;
        }
        char[] currentCode = {
            '0', '0', '0', '0'
        };
        int currentIndex = 0;
        // The first letter is kept as a letter, but its digit seeds lastDigit, so a following
        // letter with the same digit is not written.
        currentCode[currentIndex++] = word.charAt(0);
        char lastDigit = encodeCharAt(word, 0);
        // Stops once four characters are filled; shorter words keep '0' padding, e.g. a two-letter
        // word gives its letter, one digit and "00".
        for (int i = 1; i < word.length() && currentIndex < currentCode.length; i++) {
            char c = encodeCharAt(word, i);
            // A result of 0 means encodeCharAt skipped this letter, so lastDigit stays as it was.
            if (c != 0) {
                // '0' letters are never written, but they reset lastDigit, so the same digit on
                // both sides of one is written twice.
                if (c != '0' && c != lastDigit) {
                    currentCode[currentIndex++] = c;
                }
                lastDigit = c;
            }
        }

        return new String(currentCode);
    }

    private static char encodeCharAt(String word, int pos) {
        char code = codeFor(word.charAt(pos));
        // From the third letter on, a letter that follows H or W is dropped when the letter before
        // that H or W has the same digit or is itself H or W.
        if (pos > 1 && code != '0') {
            char prev = word.charAt(pos - 1);
            if ('H' == prev || 'W' == prev) {
                char prev2 = word.charAt(pos - 2);
                if (codeFor(prev2) == code || 'H' == prev2 || 'W' == prev2) {
                    return 0;
                }
            }
        }
        return code;
    }

    private static char codeFor(char letter) {
        int ind = letter - 'A';

		// Any character outside A to Z throws IllegalArgumentException.
		if (ind < 0 || ind >= CODES.length) {
		throw new IllegalArgumentException("The character is not mapped: " + letter);
		}
        return CODES[ind];
    }
}
