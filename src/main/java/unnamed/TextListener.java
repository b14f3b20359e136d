package unnamed;

/**
 * Listener of a MultiTapTextField: told the new text, and when the search should run.
 */
public interface TextListener {
	void onTextChanged(String text);

	void onAction();
}
