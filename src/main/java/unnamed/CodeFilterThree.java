package unnamed;

import org.apache.commons.codec.language.Metaphone;

/**
 * Takes the words whose Metaphone code equals the given one.
 */
final class CodeFilterThree implements WordFilter {
	private static final Metaphone encoder = new Metaphone();
	private final String code;

	CodeFilterThree(String code) {
		this.code = code;
	}

	public final boolean accept(String word) {
		return code.equals(encoder.encode(StringUtils.toKey(word)));
	}
}
