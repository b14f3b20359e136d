package unnamed;

/**
 * Binary search over a sorted word list.
 */
final class WordSearch {
	private WordSearch() {}

	/**
	 * Returns the index of the word when it is in the list and the filter takes it, else
	 * -(insertion point) - 1, as java.util.Arrays does.
	 */
	static int binarySearch(String[] list, String word, WordFilter filter) {
		int low = 0, high = list.length - 1;
		while (low <= high) {
			int mid = (low + high) >>> 1;
			int c = StringUtils.compareNormalized(list[mid], word);
			if (c < 0)
				low = mid + 1;
			else if (c > 0)
				high = mid - 1;
			else
				return filter.accept(list[mid]) ? mid : -mid - 1;
		}
		return -low - 1;
	}
}
