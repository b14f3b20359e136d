/*
 * Mutable holder for one string, which stays null until set.
 */
package unnamed;

public final class StringHolder {
	public String text = null;

	public StringHolder() {
	}

	public StringHolder(final String str) {
		this.text = str;
	}
}
