package unnamed;

/** Layout manager which sets siblings with a minSize coordinate. */
public final class ContainerLayout implements LayoutManager {
	/**
	 * Shared instance; layout keeps no state between calls.
	 */
	public static final ContainerLayout INSTANCE = new ContainerLayout();

	/** Layout children in the given container. */
	public final void layout(Container layoutParent) {
		// Find the maxx/maxy over all children
		int maxX = 0;
		int maxY = 0;
		for (int i = 0; i < layoutParent.children.size(); i++) {
			Widget2 c = (Widget2) layoutParent.children.elementAt(i);
			// Nested containers are laid out first, so their size is current before it is read.
			if (c instanceof Container)
				((Container) c).layoutManager.layout((Container) c);

			int[] size = c.getMinSize();
			if (size == null)
				size = c.getPreferredSize();
			// Children with neither size keep their old size and do not count toward the extent.
			if (size != null) {
				c.width = size[0];
				c.height = size[1];
				int cMaxX = c.x + c.width;
				int cMaxY = c.y + c.height;
				if (cMaxX > maxX)
					maxX = cMaxX;
				if (cMaxY > maxY)
					maxY = cMaxY;
			}
		}
		
		int[] minSize = layoutParent.getMinSize();
		if (minSize == null) {
			// A minimum size wins outright. Otherwise each side is the larger of the preferred
			// size and the children's far edge: a child at x 10 of width 30 with preferred width
			// 35 gives 40.
			int[] pSize = layoutParent.getPreferredSize();
			// Set the parent's size to the greater-of maxX and the preferred
			// size
			// based on child components' positions.
			layoutParent.width = pSize[0] > maxX? pSize[0] : maxX;
			layoutParent.height = pSize[1] > maxY? pSize[1] : maxY;
		}
		else {
			layoutParent.width = minSize[0];
			layoutParent.height = minSize[1];
		}
	}
}
