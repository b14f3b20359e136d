package unnamed;

/**
 * Takes the words whose Soundex code equals the given one.
 */
final class CodeFilterOne implements WordFilter {
	private final String code;

	CodeFilterOne(String code) {
		this.code = code;
	}

	public final boolean accept(String word) {
		return code.equals(PhoneticEncoder.encode(StringUtils.toKey(word)));
	}
}
