/*
 * A word filter that accepts every word and rejects none.
 */
package unnamed;

final class AcceptAll implements WordFilter {
	public final boolean accept(String word) {
		return true;
	}
}
