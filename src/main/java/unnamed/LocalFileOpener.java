package unnamed;

import main.UniDict;

final class LocalFileOpener extends Thread {
    private final FileSelection file;

    LocalFileOpener(FileSelection fileSelection) {
        file = fileSelection;
    }

    public final void run() {
        try {
            Settings.addDictionary("file:///" + file.path);
            // Reached only if addDictionary returns normally; any exception skips the window
            // switch.
            UniDict.setCurrentWindow(UniDict.dictManageWindow);
        }
        catch (Exception e) {
            // failures are ignored silently
        }
    }
}
