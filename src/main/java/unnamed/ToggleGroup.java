package unnamed;

import java.util.Vector;

/**
 * The ToggleItems of which one is selected.
 */
public final class ToggleGroup {
	public Vector items = new Vector();
}
