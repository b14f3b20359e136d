package unnamed;

import java.util.Hashtable;

/**
 * Values Settings gives while nothing is stored under a key.
 */
final class DefaultSettings extends Hashtable {
	DefaultSettings() {
		put("Theme", "0");
		put("InstantSearch", "true");
		put("ClearKey", "-8");
		put("ShowMiddleSoft", "true");
		put("CharSpacing", "2");
		put("LineSpacing", "2");
		put("AplhabetSorting", "false");
		put("ReverseOrder", "false");
		put("BufferSize", "1024");
	}
}
