/*
 * Sends the owner's right command to its event listener when the thread runs.
 */
package unnamed;

final class SecondTaskThread extends Thread {
    private final Widget2 owner;

    SecondTaskThread(Widget2 widget2) {
        owner = widget2;
    }

    public final void run() {
        owner.eventListener.onCommand(owner.rightCommand, owner);
    }
}
