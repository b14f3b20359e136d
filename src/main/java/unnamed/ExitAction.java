/*
 * Runs the application's exit routine when run or started.
 */
package unnamed;

import main.UniDict;

/**
 * Действие по выходу из приложения.
 */
final class ExitAction extends Thread {
	public final void run() {
		UniDict.exit();
	}
}
