package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import main.UniDict;

/**
 * Shows the text of the selected dictionary's desc.dct.
 */
final class DescriptionAction extends Thread {
	private final DictMenuScreen menu;

	DescriptionAction(DictMenuScreen dictMenuScreen) {
		menu = dictMenuScreen;
	}

	public final void run() {
		ConnectionTask item = menu.commandList.getSelected();
		try {
			Alert alert = new Alert(item.text, FileUtil.readText(item.path + "desc.dct", "WINDOWS-1251"), null,
					AlertType.INFO);
			alert.setTimeout(Alert.FOREVER);
			UniDict.getDisplay().setCurrent(alert, UniDict.getScreen());
		} catch (Exception e) {
			// "Добавить" has no folder and shows nothing
		}
	}
}
