package unnamed;

/**
 * Thread which blinks the blinker thing.
 */
final class RepaintThread extends Thread {
	/** Text field which owns the thread. */
	private final MultiTapTextField owner;
	
	/** Create a new RepaintThread instance. */
	RepaintThread(MultiTapTextField owner) {
		super();
		this.owner = owner;
	}
	
	/** Update blinker and repaint screen. */
	public final void run() {
		// Polls about twenty times a second. Only isStarted ends the loop, since exceptions from
		// sleep, interrupts included, are swallowed.
		while (MultiTapTextField.isStarted(owner)) {
			// Update the cursor blink
			MultiTapTextField.updateBlink(owner);
			
			if (MultiTapTextField.getOwner(owner) != null)
				MultiTapTextField.getOwner(owner).canvas.repaint();
			try {
				Thread.sleep(50);
			} catch (Exception ex) {}
		}
	}
}
