package unnamed;

/**
 * Goes up to the parent folder in the file browser.
 */
final class FolderUpOpener extends Thread {
	private final FileSelection browser;

	FolderUpOpener(FileSelection fileSelection) {
		browser = fileSelection;
	}

	public final void run() {
		FileSelection.navigate(browser, "..");
		browser.refreshScreen();
	}
}
