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

	private FileSelection(byte stubOfSynStubClass) {
		super(UniDict.getScreen());
		CommandBuilder commandbuilder = new CommandBuilder();
		setCommands(commandbuilder);
		commandbuilder.add(MainCanvas.menuCommand);
		commandbuilder.add(MainCanvas.minimizeCommand);
		commandbuilder.add(MainCanvas.exitCommand);
		MenuItem backItem = new MenuItem("Назад");
		backItem.worker = new ManageWindowShower();
		commandbuilder.setDefault(backItem);
		commandbuilder.add("Открыть");
		commandbuilder.build();
		fileList = new ScrollableList(0, -commandbuilder.getHeight());
		fileList.keyNavEnabled = true;
		addComponent(fileList);
	}

	private void refresh() {
		FileConnection fileconnection = null;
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
				fileconnection = (FileConnection) Connector.open((new StringBuffer()).append("file:///").append(path).toString());
				entries = fileconnection.list("*", true);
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
			if (fileconnection != null)
				fileconnection.close();
		} catch (Exception exception) {
			try {
				if (fileconnection != null)
					fileconnection.close();
			} catch (Exception e) {
			}
			return;
		}
	}

	public final void reload() {
		refresh();
	}

	FileSelection() {
		this((byte) 0);
	}

	/**
	 * At the top level ".." is ignored and a root name becomes the path. Elsewhere ".." drops the
	 * last segment: for "SD/dict/" the search for '/' starts at index 6 and finds it at 2, giving
	 * "SD/"; "SD/" finds none and goes back to "/". Any other name is appended as it is, so folder
	 * names keep their trailing '/'.
	 */
	static void navigate(FileSelection fileselection, String s) {
		if (fileselection.path.equals("/")) {
			if (s.equals("..")) {
				return;
			}
			fileselection.path = s;
		} else
			if (s.equals("..")) {
				String s2;
				String s1 = fileselection.path;
				int k;
				if (s1.equals("file:///") || s1.equals("/")) {
					s2 = s1;
				} else {
					if (s1.charAt(s1.length() - 1) == '/') {
						k = s1.lastIndexOf('/', s1.length() - 2);
					} else {
						k = s1.lastIndexOf('/');
					}
					if (k != -1) {
						s2 = s1.substring(0, k + 1);
					} else {
						s2 = "/";
					}
				}
				fileselection.path = s2;
			} else {
				fileselection.path = (new StringBuffer()).append(fileselection.path).append(s).toString();
			}
		fileselection.refresh();
	}

}
