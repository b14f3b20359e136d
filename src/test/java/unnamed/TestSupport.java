package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.util.Set;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.device.ui.EventDispatcher;

import main.UniDict;

/**
 * Runs main.UniDict once per test JVM inside MicroEmulator, headless and in-process, with RMS in
 * memory and a temporary folder as the JSR-75 file system (root "c/").
 */
public final class TestSupport {
	public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2;

	private static File home;

	private TestSupport() {
	}

	/** Starts the MIDlet the first time; later calls return at once. */
	public static synchronized void start() {
		if (home != null)
			return;
		try {
			home = File.createTempFile("unidict", "home");
			home.delete();
			new File(home, ".microemulator/filesystem/c").mkdirs();
			System.setProperty("user.home", home.getPath());
			System.setProperty("java.awt.headless", "true");
			org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
					"--impl", "org.microemu.cldc.file.FileSystem", "main.UniDict" });
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		if (UniDict.getScreen() == null)
			throw new IllegalStateException("main.UniDict did not start");
		reviveDisplay();
	}

	/**
	 * The splash check ends the MIDlet during start-up, and MicroEmulator then stops the Display's
	 * event dispatcher. The tests go on behind the check, so the Display gets a running one again
	 * and can still switch between the canvas, the article view and system screens.
	 */
	private static void reviveDisplay() {
		try {
			Field field = Display.class.getDeclaredField("eventDispatcher");
			field.setAccessible(true);
			EventDispatcher dispatcher = new EventDispatcher();
			field.set(UniDict.getDisplay(), dispatcher);
			Thread thread = new Thread(dispatcher, EventDispatcher.EVENT_DISPATCHER_NAME);
			thread.setDaemon(true);
			thread.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static MainCanvas canvas() {
		start();
		return UniDict.getScreen();
	}

	/**
	 * Presses and releases a key on the shared canvas, as the device would, and waits for the
	 * worker thread that a list or tree row starts.
	 */
	public static void press(int keyCode) {
		Set before = Thread.getAllStackTraces().keySet();
		canvas().keyPressed(keyCode);
		canvas().keyReleased(keyCode);
		workersDone(before);
	}

	/** Presses and releases the pointer at one point of the shared canvas, and waits likewise. */
	public static void tap(int x, int y) {
		Set before = Thread.getAllStackTraces().keySet();
		canvas().pointerPressed(x, y);
		canvas().pointerReleased(x, y);
		workersDone(before);
	}

	/** Waits until the unnamed plain threads started since the snapshot, the rows' workers, end. */
	private static void workersDone(final Set before) {
		waitFor(new Condition() {
			public boolean holds() {
				Object[] threads = Thread.getAllStackTraces().keySet().toArray();
				for (int i = 0; i < threads.length; i++)
					if (threads[i].getClass() == Thread.class && ((Thread) threads[i]).getName().startsWith("Thread-")
							&& !before.contains(threads[i]))
						return false;
				return true;
			}
		});
	}

	/** Shows a window as the program does and returns it. */
	public static BaseScreen show(BaseScreen window) {
		start();
		UniDict.setCurrentWindow(window);
		return window;
	}

	/** Paints the shared canvas into an image of its size. */
	public static Image paint() {
		MainCanvas canvas = canvas();
		Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
		Graphics g = image.getGraphics();
		canvas.paint(g);
		return image;
	}

	/**
	 * Copies a folder of the test resources to file:///c/{name}/ and returns that URL.
	 */
	public static String installFolder(String resource, String name) {
		try {
			File from = new File(TestSupport.class.getResource("/" + resource).toURI());
			start();
			copy(from, new File(home, ".microemulator/filesystem/c/" + name));
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (URISyntaxException e) {
			throw new RuntimeException(e);
		}
		return "file:///c/" + name + "/";
	}

	private static void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			String[] names = from.list();
			for (int i = 0; i < names.length; i++)
				copy(new File(from, names[i]), new File(to, names[i]));
			return;
		}
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(to);
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		out.close();
	}

	/** Waits up to five seconds for a worker thread to bring the condition about. */
	public static boolean waitFor(Condition condition) {
		for (int i = 0; i < 100; i++) {
			if (condition.holds())
				return true;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return condition.holds();
	}

	/**
	 * Waits until no DictionaryScanner, started each time the dictionary menu is shown, is left
	 * running: one drops the saved paths whose folder is missing and adds to the menu's list.
	 */
	public static void scannersDone() {
		waitFor(new Condition() {
			public boolean holds() {
				Object[] threads = Thread.getAllStackTraces().keySet().toArray();
				for (int i = 0; i < threads.length; i++)
					if (threads[i] instanceof DictionaryScanner && ((Thread) threads[i]).isAlive())
						return false;
				return true;
			}
		});
	}

	public interface Condition {
		boolean holds();
	}
}
