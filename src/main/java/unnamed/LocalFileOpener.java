package unnamed;

import main.UniDict;

final class LocalFileOpener extends Thread {
    private final FileSelection file;

    LocalFileOpener(FileSelection fileSelection) {
        file = fileSelection;
    }

    public final void run() {
        try {
            Settings.addWord(new StringBuffer().append("file:///")
                .append(file.path).toString());
            UniDict.setCurrentWindow(UniDict.dictManageWindow);
        }
        catch (Exception localException) {
            // failures are ignored silently
        }
    }
}
