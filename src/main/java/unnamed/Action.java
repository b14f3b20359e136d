package unnamed;

import javax.microedition.lcdui.Command;

/**
 * A command of a widget.
 */
public class Action extends Command {
	public Action(String label, int type) {
		super(label, type, 1);
	}
}
