package unnamed;

final class ArrayUtils {
	private ArrayUtils() {}

	/**
	 * Sorts src[low + off .. high + off) into dest[low .. high). Both arrays must hold the same
	 * elements on entry; equal elements keep their order.
	 */
	static void mergeSort(Object[] src, Object[] dest, int low, int high, int off, AlphabetComparator c) {
		if (high - low < 2)
			return;
		int destLow = low, destHigh = high;
		low += off;
		high += off;
		int mid = (low + high) >>> 1;
		mergeSort(dest, src, low, mid, -off, c);
		mergeSort(dest, src, mid, high, -off, c);
		for (int i = destLow, p = low, q = mid; i < destHigh; i++)
			dest[i] = (q >= high || p < mid && c.compare(src[p], src[q]) <= 0) ? src[p++] : src[q++];
	}

	static void reverse(Object[] array) {
		for (int i = 0, j = array.length - 1; i < j; i++, j--) {
			Object o = array[i];
			array[i] = array[j];
			array[j] = o;
		}
	}
}
