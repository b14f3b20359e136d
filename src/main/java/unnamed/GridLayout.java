/*
 * Places a container's children into a grid of equally sized cells, filled row by row from the top
 * left. Layout first lays out nested containers and gathers the largest child size, then sizes the
 * container from its own minimum or preferred size, derives the cell size and offsets the grid by
 * the container's alignment flags. Rows are always 1 here, so at most as many children as there
 * are columns get positions, and any further children keep their old bounds.
 */
package unnamed;

import java.util.Vector;

/**
 * A grid-based layout. The container is split into cells of equal size;
 * unless a fixed cell size is set, the cell size is the container size
 * divided by the number of columns and rows.
 */
public final class GridLayout implements LayoutManager {

    private int rows;

    /**
     * Number of cells per row; the constructor only accepts values of 1 or more.
     */
    int columns;

    /**
     * -1 means layout computes the cell width from the container width; any other value is used as
     * a fixed width.
     */
    private int cellWidth = -1;

    private int cellHeight = -1;

    private GridLayout(int columns) {

        // A zero column count would make layout divide by zero.
        if (columns <= 0) {
            throw new IllegalArgumentException("Illegal arguments on GridLayout manager");
        }
        this.rows = 1;
        this.columns = columns;
        this.cellHeight = this.cellWidth = -1;
    }

    public GridLayout() {
        // Defaults to a one-column grid, in which only the first child gets a cell.
        this(1, (byte)0);
    }

    // the second parameter only selects the overload
    public GridLayout(int columns, byte ignored) {
        this(columns, '\0');
    }

    private GridLayout(int columns, char ignored) {
        this(columns);
    }

    /**
     * Layout the container using a GridLayout manager.
     *
     * @param container the calling component.
     */
    public final void layout(Container container) {
        /*
        * Determine the widest/highest minsize of my children.
        */
        int maxHeight = 0;
        int maxWidth = 0;
        Vector children = container.children;

        for (int i = 0; i < children.size(); ++i) {
            int[] minsize;
            Widget2 element = (Widget2)children.elementAt(i);

            // Nested containers are laid out recursively before this child's size is read.
            if (element instanceof Container) {
                Container childContainer = (Container)element;
                childContainer.layoutManager.layout(childContainer);
            }

            // A child without a minimum size falls back to its preferred size, which the base
            // widget reports as 0 by 0.
            minsize = element.getMinSize();
            if (minsize == null) {
                minsize = element.getPreferredSize();
            }

            if (minsize != null) {
                if (minsize[0] > maxWidth) {
                    maxWidth = minsize[0];
                }

                if (minsize[1] > maxHeight) {
                    maxHeight = minsize[1];
                }
            }
        }

        int[] minsize;
        if (container.getMinSize() == null) {
            minsize = new int[]{maxWidth * this.columns,
                                maxHeight * this.rows};
        }

        int width;
        int height;

        // The container's own minimum size, or its preferred size when none is set, becomes its
        // width and height.
        minsize = container.getMinSize();
        if (minsize == null) {
            minsize = container.getPreferredSize();
        }

        width = minsize[0];
        height = minsize[1];

        container.width = width;
        container.height = height;

        int xGap = 0;
        int yGap = 0;

        int cellWidth = 0;
        int cellHeight;
        int gridWidth;
        int gridHeight;

        // Compute the cell size
        // Width
        int startX = 0;
        int startY = 0;
        if (this.cellWidth == -1) {
            // Example: a width of 100 with 3 columns and no gap gives cells 33 wide, and integer
            // division leaves the last pixel unused.
            cellWidth = (width - xGap * (this.columns - 1)) / this.columns;
        }
        else {
            cellWidth = this.cellWidth;
        }

        // Height
        if (this.cellHeight == -1) {
            cellHeight = (height - yGap * (this.rows - 1)) / this.rows;
        }
        else {
            cellHeight = this.cellHeight;
        }
        // Total grid extent: with cells 33 wide and 3 columns this is 99, and the alignment below
        // uses it.
        gridWidth = ((cellWidth + xGap) * this.columns) - xGap;
        gridHeight = ((cellHeight + yGap) * this.rows) - yGap;
        // If none of alignment flags are set layout from left to right,
        // top to bottom
        int align = container.getFlags();
        // Vertical placement: bit 8 keeps the grid at the top, 0x20 centres it and 0x10 pushes it
        // to the bottom; the checks run in that order, so the first set bit wins and no bit means
        // top.
        if ((align & 8) == 8) {
            startY = 0;
        }
        else if ((align & 0x20) == 32) {
            startY = (container.height / 2) - ((gridHeight) / 2);
        }
        else if ((align & 0x10) == 16) {
            startY = container.height - gridHeight;
        }

        // Horizontal placement follows the same pattern, with 4 for left, 1 for centre and 2 for
        // right; for example, centring a 99-wide grid in 100 gives startX 0.
        if ((align & 4) == 4) {
            startX = 0;
        }
        else if ((align & 1) == 1) {
            startX = (container.width - gridWidth) / 2;
        }
        else if ((align & 2) == 2) {
            startX = container.width - gridWidth;
        }

        children = container.children;
        for (int j = 0; j < this.rows; j++) {
            for (int i = 0; i < this.columns; i++) {
                // Children are taken in row-major order, so the child index is the row times
                // columns plus the column.
                int item = j * this.columns + i;
                if (item < children.size()) {
                    Widget2 child = (Widget2)children.elementAt(item);

                    child.width = cellWidth;
                    child.height = cellHeight;
                    // Gaps are zero here, so x is the column times the cell width plus the aligned
                    // start.
                    child.x = (i * cellWidth + startX) + (xGap * i);
                    child.y = (j * cellHeight + startY) + (yGap * j);
                }
            }
        }
    }
}
