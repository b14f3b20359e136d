package unnamed;

import java.util.Hashtable;

/**
 * Two-letter language codes of desc.dct and the keypad layouts of MultiTapTextField: 0 Latin,
 * 1 Russian, 2 Ukrainian.
 */
final class LanguageIdTable extends Hashtable {
	LanguageIdTable() {
		put("en", new Integer(0));
		put("ru", new Integer(1));
		put("uk", new Integer(2));
	}
}
