package unnamed;

/**
 * Places the children of a container and sets the container's size.
 */
public interface LayoutManager {
	void layout(Container container);
}
