/*
 * Builds the dictionary lookup screen: a command bar, then a bordered scrollable panel holding a
 * multi-tap text field above a list of found words. onShow resets the query when needsSearch is
 * set, sets the keypad for the dictionary's language and calls search(). search() starts a
 * DictionaryLoadThread on this screen, blocks on join until it ends, then copies the results array
 * into the list. The results array must be non-null when the thread finishes, because its length
 * is read right after the join.
 */
package unnamed;

import main.UniDict;

public final class DictionaryScreen extends BaseScreen {
	/**
	 * lastQuery is the text of the last search started; search() skips a query equal to it unless
	 * needsSearch is set.
	 */
	String searchText, lastQuery;
	
	private Thread searchThread; 
	String[] results;
	/**
	 * Rows of plain font that fit between command bar and keyboard, e.g. (320 - 30 - 40) / 16 =
	 * 15.
	 */
	int pageSize;
	/**
	 * Forces the next search() to run even for an unchanged query, and makes onShow reseed the
	 * query first.
	 */
	boolean needsSearch;
	
	private MultiTapTextField keyboard;
	ScrollableList resultList;
	
	public DictionaryScreen() {
		super(UniDict.getScreen());
		
		CommandBuilder cb = new CommandBuilder();
		setCommands(cb);
		cb.add(MainCanvas.menuCommand);
		
		MenuItem advancedSearchMenuItem = new MenuItem("Расш. поиск");
		advancedSearchMenuItem.worker = new AdvancedSearchThread();
		cb.add(advancedSearchMenuItem);
		cb.add(MainCanvas.minimizeCommand);
		cb.add(MainCanvas.exitCommand);
		
		MenuItem dictManageMenuItem = new MenuItem("Назад");
		dictManageMenuItem.worker = new DictManageThread();
		cb.setDefault(dictManageMenuItem);
		cb.add("Показать");
		cb.build();
		
		// create panel
		Panel mainPanel = new Panel(0, -cb.getHeight(), new ViewState());
		mainPanel.scrollable = true;
		mainPanel.setBordered(true);
		addComponent(mainPanel);

		// create text input controls
		keyboard = new MultiTapTextField();
		keyboard.setListener(new BridgeListener(this));
		mainPanel.add(keyboard);
		
		// create list of found words
		resultList = new ScrollableList(-1, -1);
		resultList.keyNavEnabled = false;
		resultList.pressed = true;
		resultList.focused = true;
		mainPanel.add(resultList);
		
		pageSize = (canvas.getHeight() - cb.getHeight() - keyboard.getHeight()) / Theme.plainFont.getHeight();
	}
	
	/**
	 * search for the entered text and show list of found words
	 */
	final void search() {
		// Runs when forced, or when the text is non-empty and differs from the last query: typing
		// "ca" after "c" searches, showing again with "ca" unchanged does not.
		if (needsSearch || searchText != null && searchText.length() != 0 && !searchText.equals(lastQuery)) {
			needsSearch = false;
			
			showLoading();
			
			// initiate search thread
			DictionaryScreen screen = this;
			// An OutOfMemoryError while creating or starting the thread is reported by a
			// one-second vibration instead of being thrown.
			try {
				// A forced search with empty text starts no new thread.
				if (screen.searchText != null && screen.searchText.length() != 0) {
					screen.lastQuery = screen.searchText;

					screen.searchThread = new DictionaryLoadThread(screen);
					screen.searchThread.setPriority(Thread.MIN_PRIORITY);
					screen.searchThread.start();
				}
			} catch (OutOfMemoryError e) {
				// notify about error
				UniDict.getDisplay().vibrate(1000);
			}

			// give thread more opportunities
			searchThread.setPriority(Thread.MAX_PRIORITY);
			// wait until thread completes
			try {
				// The caller blocks here until the load thread has finished; only then are results
				// read.
				searchThread.join();
			} catch (InterruptedException e) {}
			
			resultList.setSelectedIndex(0);
			// Items beyond results.length stay in the vector but are not drawn or hit, since the
			// list stops at itemCount.
			resultList.setItemCount(results.length);
			for (int i = 0; i < results.length; i++) {
				// Existing rows are reused by overwriting their text; only extra results get new
				// items, each with an ArticleThread worker.
				if (i < resultList.items.size()) {
					resultList.getItem(i).text = results[i];
				} else {
					ConnectionTask item = new ConnectionTask(results[i]);
					item.worker = new ArticleThread(this);
					resultList.addItem(item);
				}
			}
			
			hideLoading();
			canvas.repaint();
		}
	}

	/**
	 * Languages other than 0, 1 and 2 keep the current search text on reset.
	 */
	public final void onShow() {
		// reset if needed
		if (needsSearch) {
			// A reset seeds the query with one letter: Latin "a" for language 0 and Cyrillic "а"
			// for languages 1 and 2.
			switch(UniDict.dictionary.getLanguageId()) {
			case 0:
				searchText = "a";
				break;
			case 1:
			case 2:
				searchText = "а";
				break;
			}

			keyboard.clearText();
		}
		
		keyboard.setKeypadLayout(UniDict.dictionary.getLanguageId());
		keyboard.startBlinking(true);
		// With instant search on, the field notifies its listener when typing pauses.
		keyboard.setNotifyOnIdle(Settings.isInstantSearch());
		
		// Runs even when the seeded letter equals the last query, because needsSearch is still
		// set.
		search();
	}

	public final void onHide() {
		keyboard.startBlinking(false);
	}
}
