/*
 * Pairs a panel with a row index; by default the panel is null and the index 0.
 */
package unnamed;

public final class ViewState {
	public Panel view = null;
	public int rowIndex = 0;
	
	public ViewState() {}
}
