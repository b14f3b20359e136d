/*
 * Starts the dictionary app. On launch it loads the saved dictionary, makes one MainCanvas
 * current, hands the MIDlet to AppSetup, applies settings, builds each window once and shows the
 * splash. Windows are then swapped as scenes on that canvas through setCurrentWindow, and static
 * getters expose the MIDlet, display and canvas. Leaving through exit or destroyApp saves the
 * dictionary before the MIDlet is destroyed.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AppSetup;
import unnamed.BaseScreen;
import unnamed.Dictionary;
import unnamed.DictMenuScreen;
import unnamed.DictionaryCanvas;
import unnamed.DictionaryScreen;
import unnamed.MainCanvas;
import unnamed.SearchOptionsScreen;
import unnamed.SearchSettingsWindow;
import unnamed.Settings;
import unnamed.SplashScreen;

public class UniDict extends MIDlet {

	/**
	 * Set in startApp, and exit dereferences it, so exit must not run before startApp.
	 */
	private static UniDict instance;
	private static Display display;
	private static MainCanvas screen;

	public static Dictionary dictionary;

	public static SplashScreen splashWindow;
	public static DictMenuScreen dictManageWindow;
	public static SearchSettingsWindow settingsWindow;
	public static DictionaryScreen searchWindow;
	public static SearchOptionsScreen advancedSearchWindow;
	public static DictionaryCanvas articleWindow;

	public void startApp() {
		UniDict.instance = this;

		UniDict.display = Display.getDisplay(this);

		// Initialize the app
		Settings.loadDictionary();
		// The shared canvas is made current before AppSetup.setMidlet and before any window is built.
		// Every window below is shown as a scene on this one canvas.
		screen = new MainCanvas();
		display.setCurrent(screen);

		// Set up the app with this MIDlet
		AppSetup.setMidlet(this);

		// Apply Configuration
		Settings.applySettings();

		try {
			UniDict.splashWindow = new SplashScreen();
			UniDict.dictManageWindow = new DictMenuScreen();
			UniDict.settingsWindow = new SearchSettingsWindow();

			UniDict.searchWindow = new DictionaryScreen();
			advancedSearchWindow = new SearchOptionsScreen();

			articleWindow = new DictionaryCanvas();
		} catch (Exception ex) {
		}

		// Show the splash window
		setCurrentWindow(splashWindow);
	}

	public static UniDict getInstance() {
		return instance;
	}

	public static Display getDisplay() {
		return display;
	}

	public static MainCanvas getScreen() {
		return screen;
	}

	public static void setCurrent(Displayable displayable) {
		display.setCurrent(displayable);
	}

	public static Displayable getCurrent() {
		return display.getCurrent();
	}

	/**
	 * If another Displayable is current, or none is after minimize, the shared canvas is brought
	 * back first so the new scene is actually visible.
	 */
	public static void setCurrentWindow(BaseScreen scene) {
		if (!screen.isShown()) {
			display.setCurrent(screen);
		}

		screen.setCurrentScene(scene);
	}

	public static BaseScreen getCurrentWindow() {
		return screen.getCurrentScene();
	}

	public static void minimize() {
		// Passing null asks the device to move the app to the background; setCurrentWindow brings
		// the canvas back later.
		display.setCurrent(null);
	}

	public static void exit() {
		Settings.saveDictionary();
		instance.notifyDestroyed();
	}

	public void pauseApp() {
	}

	/**
	 * Sends system shutdown through exit, so the dictionary is saved on this path too.
	 */
	public void destroyApp(boolean unconditional) {
		exit();
	}

}
