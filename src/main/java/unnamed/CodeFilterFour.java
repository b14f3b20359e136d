package unnamed;

import org.apache.commons.codec.language.DoubleMetaphone;

/**
 * Takes the words whose Double Metaphone code equals the given one.
 */
final class CodeFilterFour implements WordFilter {
	private static final DoubleMetaphone encoder = new DoubleMetaphone();
	private final String code;

	CodeFilterFour(String code) {
		this.code = code;
	}

	public final boolean accept(String word) {
		return code.equals(encoder.encode(StringUtils.toKey(word)));
	}
}
