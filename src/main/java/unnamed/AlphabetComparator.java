package unnamed;

/**
 * Orders strings by their letters' places in the alphabet.
 */
final class AlphabetComparator {
	public final int compare(Object o1, Object o2) {
		return StringUtils.compareByAlphabet((String) o1, (String) o2);
	}
}
