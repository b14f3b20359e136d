package unnamed;

/**
 * Takes the words made of the given letters: with exact set, of all of them (anagrams), otherwise
 * of some of them, each letter used no more often than given.
 */
final class LetterCountFilter implements WordFilter {
	private final byte[] letterCount;
	private final boolean exact;
	private final int wordLength;

	LetterCountFilter(byte[] letterCount, boolean exact, int wordLength) {
		this.letterCount = letterCount;
		this.exact = exact;
		this.wordLength = wordLength;
	}

	public final boolean accept(String word) {
		byte[] count = new byte[letterCount.length];
		int letters = 0;
		for (int i = 0; i < word.length(); i++) {
			if (!CyrillicTransliterator.isLowerLetter(word.charAt(i))
					&& !CyrillicTransliterator.isUpperLetter(word.charAt(i)))
				continue;
			int index = CyrillicTransliterator.translitIndex(word.charAt(i));
			if (index < 0 || ++count[index] > letterCount[index])
				return false;
			letters++;
		}
		return !exact || letters == wordLength;
	}
}
