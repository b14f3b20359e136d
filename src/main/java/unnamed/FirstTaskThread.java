/*
 * Sends the owner's left command to its event listener when the thread runs.
 */
package unnamed;

final class FirstTaskThread extends Thread {
    private final Widget2 owner;

    FirstTaskThread(Widget2 widget2) {
        owner = widget2;
    }

    public final void run() {
        owner.eventListener.onCommand(owner.leftCommand, owner);
    }
}
