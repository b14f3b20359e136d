package unnamed;

/**
 * Told by Widget2.notifyItem that something has changed in a widget.
 */
public interface ItemListener {
	void onItemChanged(int code, Widget2 item);
}
