/*
 * Starts the program and checks that each main window exists, that the shared canvas is the
 * current display, and that the current scene paints without throwing.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import main.UniDict;

public class StartTest {

	@Test
	public void startBuildsEveryWindowOnTheSharedCanvas() {
		TestSupport.start();
		assertNotNull(UniDict.dictManageWindow);
		assertNotNull(UniDict.settingsWindow);
		assertNotNull(UniDict.searchWindow);
		assertNotNull(UniDict.advancedSearchWindow);
		assertNotNull(UniDict.articleWindow);
		assertSame(UniDict.getScreen(), UniDict.getCurrent());
		TestSupport.paint(); // the scene shown paints
	}
}
