package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import main.UniDict;

/**
 * Commands of the system TextBox that edits a TextInput: OK writes the text back, any other
 * command leaves it; both return to the previous screen.
 */
final class TextBoxListener implements CommandListener {
	private final TextInput input;
	private final Displayable previous;
	private final TextBox textBox;

	TextBoxListener(TextInput input, Displayable previous, TextBox textBox) {
		this.input = input;
		this.previous = previous;
		this.textBox = textBox;
	}

	public final void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.OK)
			input.text = textBox.getString();
		UniDict.setCurrent(previous);
	}
}
