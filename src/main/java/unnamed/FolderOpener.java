package unnamed;

/**
 * Opens the folder selected in the file browser.
 */
final class FolderOpener extends Thread {
	private final FileSelection browser;

	FolderOpener(FileSelection fileSelection) {
		browser = fileSelection;
	}

	public final void run() {
		FileSelection.navigate(browser, browser.fileList.getSelected().text);
		browser.refreshScreen();
	}
}
