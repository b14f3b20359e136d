/*
 * Lets the user browse the device file system. path holds the current folder, with "/" standing
 * for the list of roots. navigate changes path and calls refresh, which rebuilds fileList with a
 * ".." entry, the subfolders and any desc.dct file, each entry carrying the worker that reacts to
 * it. The list stays empty until reload or navigate is called.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

import main.UniDict;

final class FileSelection extends BaseScreen {
    String			path	= "/";
	ScrollableList	fileList;

	FileSelection() {
		super(UniDict.getScreen());
		CommandBuilder builder = new CommandBuilder();
		setCommands(builder);
		builder.add(MainCanvas.menuCommand);
		builder.add(MainCanvas.minimizeCommand);
		builder.add(MainCanvas.exitCommand);
		MenuItem backItem = new MenuItem("Назад");
		backItem.worker = new ManageWindowShower();
		builder.setDefault(backItem);
		builder.add("Открыть");
		builder.build();
		fileList = new ScrollableList(0, -builder.getHeight());
		fileList.keyNavEnabled = true;
		addComponent(fileList);
	}

	private void refresh() {
		FileConnection connection = null;
		fileList.clear();
		try {
			Enumeration entries;
			if ("/".equals(path)) {
				entries = FileSystemRegistry.listRoots();
			} else {
				// ".." comes first, so a folder that cannot be listed can still be left.
				ConnectionTask parentEntry = new ConnectionTask("..");
				parentEntry.icon = "/img/icons/folder_left.png";
				parentEntry.worker = new FolderUpOpener(this);
				fileList.addItem(parentEntry);
				connection = (FileConnection) Connector.open("file:///" + path);
				entries = connection.list("*", true);
			}
			Enumeration enumeration = Panel.sort(entries);
			while (enumeration.hasMoreElements()) {
				String s = (String) enumeration.nextElement();
				// Only folders, whose names end in '/', and files named desc.dct are shown.
				if (s.endsWith("/") || s.equals("desc.dct")) {
					ConnectionTask entry = new ConnectionTask(s);
					if (s.endsWith("/")) {
						entry.icon = "/img/icons/folder.png";
						entry.worker = new FolderOpener(this);
					} else
						if (s.equals("desc.dct")) {
							entry.icon = "/img/icons/puzzle_add.png";
							entry.worker = new LocalFileOpener(this);
						}
					fileList.addItem(entry);
				}
			}
			if (connection != null)
				connection.close();
		} catch (Exception exception) {
			try {
				if (connection != null)
					connection.close();
			} catch (Exception e) {
			}
			return;
		}
	}

	public final void reload() {
		refresh();
	}

	/**
	 * At the top level ".." is ignored and a root name becomes the path. Elsewhere ".." drops the
	 * last segment: for "SD/dict/" the search for '/' starts at index 6 and finds it at 2, giving
	 * "SD/"; "SD/" finds none and goes back to "/". Any other name is appended as it is, so folder
	 * names keep their trailing '/'.
	 */
	static void navigate(FileSelection browser, String name) {
		if (browser.path.equals("/")) {
			if (name.equals("..")) {
				return;
			}
			browser.path = name;
		} else
			if (name.equals("..")) {
				String parent;
				String current = browser.path;
				int slash;
				if (current.equals("file:///") || current.equals("/")) {
					parent = current;
				} else {
					if (current.charAt(current.length() - 1) == '/') {
						slash = current.lastIndexOf('/', current.length() - 2);
					} else {
						slash = current.lastIndexOf('/');
					}
					if (slash != -1) {
						parent = current.substring(0, slash + 1);
					} else {
						parent = "/";
					}
				}
				browser.path = parent;
			} else {
				browser.path = browser.path + name;
			}
		browser.refresh();
	}

}
