/*
 * Shows a scrolling list of dictionary words that match typed letters. The constructor builds the
 * soft-key commands and a focused, key-navigable list. search asks the dictionary for matches and
 * hands them to refreshList, which labels the list's rows, and every newly added row opens its
 * article through an ArticleLoaderThread bound to this screen.
 */
package unnamed;

import main.UniDict;

final class DictionaryListScreen extends BaseScreen {
	int          linesPerPage;
	String[]     words;
	ScrollableList list;

	DictionaryListScreen() {
		super(UniDict.getScreen());
		CommandBuilder builder = new CommandBuilder();
		setCommands(builder);
		builder.add(MainCanvas.menuCommand);
		builder.add(MainCanvas.minimizeCommand);
		builder.add(MainCanvas.exitCommand);
		MenuItem item = new MenuItem("Назад");
		item.worker = new AdvancedSearchThread2();
		builder.setDefault(item);
		builder.add("Показать");
		builder.build();
		// The list's second argument is the negative command-bar height, so the list stops above
		// the soft keys.
		list = new ScrollableList(0, -builder.getHeight());
		list.keyNavEnabled = true;
		list.pressed = true;
		list.focused = true;
		addComponent(list);
		// Counts how many plain-font lines fit above the command bar, e.g. (320 - 40) / 14 = 20,
		// and passes that to findWordsByLetters as its limit.
		linesPerPage = (canvas.getHeight() - builder.getHeight()) / Theme.plainFont.getHeight();
	}

	public final void search(String word, boolean forceAll) {
		clearItems();
		// search empties the screen first, so words from an earlier search never mix with the new
		// ones.
		words = UniDict.dictionary.findWordsByLetters(word, forceAll, linesPerPage);
		refreshList();
		refreshScreen();
	}

	final void refreshList() {
		list.setSelectedIndex(0);
		list.setItemCount(words.length);
		for (int i = 0; i < words.length; i++) {
			// Rows that already exist only get new text, and new rows are added only for indexes
			// past the current item count.
			if (i < list.items.size()) {
				list.getItem(i).text = words[i];
			}
			else {
				ConnectionTask item = new ConnectionTask(words[i]);
				item.worker = new ArticleLoaderThread(this);
				list.addItem(item);
			}
		}
		canvas.repaint();
	}
}
