package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;

/**
 * Receives the commands of widgets.
 */
public interface BorderStyle extends CommandListener {
	void onCommand(Command command, Widget2 widget);
}
