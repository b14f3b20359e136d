/*
 * Sizes and positions a container's children in one row or one column. The container takes its min
 * size if set, otherwise its preferred size grown to fit the children as measured by
 * measureChildren, which first lays out any nested containers. Along the main axis, children with
 * a min size are fixed and shrink proportionally on overflow, while children without one share the
 * spare space. Across it, every child gets the largest child size, centred, and the last child is
 * stretched to close any gap at the end.
 */
package unnamed;

public final class ContainerLayout2 implements LayoutManager {

  // 0 lays children out horizontally, 1 vertically
  private int orientation;

  public ContainerLayout2(int type) {
    orientation = type;
  }

  /**
   * Orientations other than 0 and 1 leave the container and its children untouched.
   */
  public final void layout(Container container) {
    switch (orientation) {
      case 0: {
        Container horizontal = container;
        int[] childrenSize = measureChildren(container);
        int[] minimum = horizontal.getMinSize();
        // Without a min size the container may grow, never shrink, to the children's total along
        // the axis and their maximum across it.
        if (minimum == null) {
          minimum = horizontal.getPreferredSize();
          if (childrenSize[0] > minimum[0]) {
            minimum[0] = childrenSize[0];
          }
          if (childrenSize[1] > minimum[1]) {
            minimum[1] = childrenSize[1];
          }
        }
        int width = minimum[0];
        int height = minimum[1];
        horizontal.width = width;
        horizontal.height = height;
        int sumChildrenX = 0;
        int maxChildrenY = 0;
        int notMaxedCount = 0;
        for (int k = 0; k < horizontal.children.size(); k++) {
          Widget2 child;
          int[] size;
          if ((size = (child = (Widget2) horizontal.children.elementAt(k)).getMinSize())
              == null) {
            size = child.getPreferredSize();
            // Children without a min size count as flexible and later receive an equal share of
            // any spare width.
            notMaxedCount++;
          }
          if (size != null) {
            sumChildrenX += size[0];
            int p;
            if ((p = size[1]) > maxChildrenY) {
              maxChildrenY = p;
            }
          }
        }
        // Scale (per mille) when children overflow, else share the extra space
        int scale = 0;
        int extraSize = 0;
        // Example: width 200 and fixed widths 100 and 300 sum to 400, giving scale 500, so those
        // children get 50 and 150. Flexible children are never scaled and get extraSize 0 in this
        // case.
        if (sumChildrenX > width) {
          scale = width * 1000 / sumChildrenX;
        } else if (sumChildrenX < width) {
          // Guards the division when every child is fixed; extraSize then goes unused, since no
          // child takes the flexible branch.
          if (notMaxedCount == 0) {
            notMaxedCount = 1;
          }
          // Example: width 200, one fixed child of 80 and one flexible child preferring 40 leave
          // 80 spare, so the flexible child ends up 120 wide.
          extraSize = (width - sumChildrenX) / notMaxedCount;
        }
        // When no child reports a positive height, all children take the full height.
        if (maxChildrenY > height || maxChildrenY == 0) {
          maxChildrenY = height;
        }
        // Centres the row vertically; for example, height 50 and a tallest child of 30 put every
        // child at y 10.
        int offsetY = (height - maxChildrenY) / 2;
        int xPos = 0;
        for (int k = 0; k < horizontal.children.size(); k++) {
          Widget2 child;
          int[] size;
          if ((size = (child = (Widget2) horizontal.children.elementAt(k)).
               getMinSize()) != null) {
            int w = size[0];
            if (scale != 0) {
              child.width = w * scale / 1000;
            } else {
              child.width = w;
            }
          } else {
            int[] preferred = child.getPreferredSize();
            int w = extraSize;
            if (preferred != null) {
              w += preferred[0];
            }
            child.width = w;
          }
          child.height = maxChildrenY;
          child.x = xPos;
          child.y = offsetY;
          xPos += child.width;
        }
        // Integer division and scaling can leave a few pixels unused, and with no flexible child
        // the whole remainder; the last child absorbs it.
        Widget2 last;
        if (horizontal.children.size() > 0
            && (last = (Widget2) horizontal.children.elementAt(horizontal.children.size() -
            1)).x + last.width < width) {
          last.width = width - last.x;
        }
        break;
      }

      // Mirror of the horizontal case, with widths and heights and x and y swapped.
      case 1: {
        Container vertical = container;
        int[] childrenSize = measureChildren(container);
        int[] minimum = vertical.getMinSize();
        if (minimum == null) {
          minimum = vertical.getPreferredSize();
          if (childrenSize[0] > minimum[0]) {
            minimum[0] = childrenSize[0];
          }
          if (childrenSize[1] > minimum[1]) {
            minimum[1] = childrenSize[1];
          }
        }
        int width = minimum[0];
        int height = minimum[1];
        vertical.width = width;
        vertical.height = height;
        int sumChildrenY = 0;
        int maxChildrenX = 0;
        int notMaxedCount = 0;
        for (int k = 0; k < vertical.children.size(); k++) {
          Widget2 child;
          int[] size;
          if ((size = (child = (Widget2) vertical.children.elementAt(k)).getMinSize())
              == null) {
            size = child.getPreferredSize();
            notMaxedCount++;
          }
          if (size != null) {
            sumChildrenY += size[1];
            int p;
            if ((p = size[0]) > maxChildrenX) {
              maxChildrenX = p;
            }
          }
        }
        int scale = 0;
        int extraSize = 0;
        if (sumChildrenY > height) {
          scale = height * 1000 / sumChildrenY;
        } else if (sumChildrenY < height) {
          if (notMaxedCount == 0) {
            notMaxedCount = 1;
          }
          extraSize = (height - sumChildrenY) / notMaxedCount;
        }
        if (maxChildrenX > width || maxChildrenX == 0) {
          maxChildrenX = width;
        }
        int offsetX = (width - maxChildrenX) / 2;
        int yPos = 0;
        for (int k = 0; k < vertical.children.size(); k++) {
          Widget2 child;
          int[] size;
          if ((size = (child = (Widget2) vertical.children.elementAt(k)).
               getMinSize()) != null) {
            int h = size[1];
            if (scale != 0) {
              child.height = h * scale / 1000;
            } else {
              child.height = h;
            }
          } else {
            int[] preferred = child.getPreferredSize();
            int h = extraSize;
            if (preferred != null) {
              h += preferred[1];
            }
            child.height = h;
          }
          child.width = maxChildrenX;
          child.x = offsetX;
          child.y = yPos;
          yPos += child.height;
        }
        Widget2 last;
        if (vertical.children.size() > 0
            && (last = (Widget2) vertical.children.elementAt(vertical.children.size() -
            1)).y + last.height < height) {
          last.height = height - last.y;
        }
        break;
      }

      default:
        break;
    }
  }

  /**
   * Returns the sum of widths and max height for orientation 0, the max width and sum of heights
   * for 1, and both sums otherwise. Children that report no size are skipped.
   */
  private int[] measureChildren(Container container) {
    int maxChildrenX = 0;
    int maxChildrenY = 0;
    int sumChildrenX = 0;
    int sumChildrenY = 0;
    for (int k = 0; k < container.children.size(); k++) {
      Widget2 child;
      if ((child = (Widget2) container.children.elementAt(k)) instanceof Container) {
        ((Container) child).layoutManager.layout((Container) child);
      }
      int[] size;
      if ((size = child.getMinSize()) == null) {
        size = child.getPreferredSize();
      }
      if (size != null) {
        int cx = size[0];
        int cy = size[1];
        if (cx > maxChildrenX) {
          maxChildrenX = cx;
        }
        if (cy > maxChildrenY) {
          maxChildrenY = cy;
        }
        sumChildrenX += cx;
        sumChildrenY += cy;
      }
    }
    int retWidth = sumChildrenX;
    int retHeight = sumChildrenY;
    if (orientation == 0) {
      retHeight = maxChildrenY;
    } else if (orientation == 1) {
      retWidth = maxChildrenX;
    }
    return new int[] { retWidth, retHeight };
  }
}
