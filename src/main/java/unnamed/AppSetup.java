/*
 * Holds the running MIDlet in a static field so any code can reach it after setMidlet.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public final class AppSetup {
    public static MIDlet midlet;

    /**
     * Сохранить ссылку на MIDlet'a
     */
    public static void setMidlet(MIDlet midlet) {
        AppSetup.midlet = midlet;
    }
}
