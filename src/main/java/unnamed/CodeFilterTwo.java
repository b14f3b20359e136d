package unnamed;

import org.apache.commons.codec.language.RefinedSoundex;

/**
 * Takes the words whose Refined Soundex code equals the given one.
 */
final class CodeFilterTwo implements WordFilter {
	private static final RefinedSoundex encoder = new RefinedSoundex();
	private final String code;

	CodeFilterTwo(String code) {
		this.code = code;
	}

	public final boolean accept(String word) {
		return code.equals(encoder.encode(StringUtils.toKey(word)));
	}
}
