package unnamed;

import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Represents a hierarchically-organized set of items that can be expanded and collapsed.
 */
public final class TreeView implements Component {
    private int x = 0;
    private int y = 0;
    private int width = 0;
    private int height = 0;
    private int innerGap = 1;
    private int padding = 1;
    private int borderWidth = 1;
    private int scrollBarWidth = 5;
    private int indentWidth = 15;
    private long doubleClickInterval = 500L;
    private boolean indentEnabled = true;
    public boolean keyNavigation = true;
    private boolean wrapAround = true;
    private Vector items = new Vector();
    private Vector visibleItems = new Vector();
    private int selected = 0;
    private int scrollOffset = 0;
    private int visibleCount = 0;
    private long lastClickTime = 0;
    public boolean focused = false;
    public boolean pressed = false;
    private boolean enabled = true;
    private BaseScreen host = null;

    /**
     * The -1 values for y, width and height are sentinels that paint resolves against the host
     * screen on its first call.
     */
    public TreeView() {
        try {
            this.x = 0;
            this.y = -1;
            this.width = -1;
            this.height = -1;
        } catch (Exception e) {
        }
    }

    /**
     * Repaints the component, outlining and filling it and drawing its items.
     */
    public final void paint(Graphics g) {
        // The visible list is rebuilt on every paint, so an expansion set by onKeyPressed shows up on
        // the next repaint.
        rebuildVisibleItems();
        if (this.y == -1) this.y = 0;
        // A width of -1 fills to the screen's right edge, and other negatives leave that many
        // pixels free: screen 240, x 0, width -10 gives 230.
        if (this.width < 0) this.width = host.canvas.getWidth() - this.x + (this.width == -1 ? 0 : +this.width);
        if (this.height < 0) this.height = host.canvas.getHeight() - this.y + (this.height == -1 ? 0 : +this.height);
        g.setColor(Theme.backgroundColor);
        g.fillRect(x, y, width, height);
        g.setColor(Theme.borderColor);
        if (pressed) Draw.drawBorder(g, x, y, width - borderWidth, height - borderWidth, Theme.selectedBorderStart, Theme.selectedBorderEnd);
        // When the component is pressed but not focused, the inner outline uses the selected
        // colours.
        Draw.drawBorder(g, x + borderWidth, y + borderWidth, width - (borderWidth << 1) - borderWidth, height - (borderWidth << 1) - borderWidth, (pressed && !focused) ? Theme.selectedBorderStart : Theme.unselectedBorderStart, (pressed && !focused) ? Theme.selectedBorderEnd : Theme.unselectedBorderEnd);
        g.setColor(Theme.linkColor);
        if (focused) Draw.drawBorder(g, x + borderWidth + innerGap, y + borderWidth + innerGap, width - (borderWidth + innerGap << 1) - borderWidth, height - (borderWidth + innerGap << 1) - borderWidth, Theme.selectedBorderStart, Theme.selectedBorderEnd);
        g.setClip(x + borderWidth + innerGap + padding, y + borderWidth + innerGap + padding, width - (borderWidth + innerGap + padding << 1), height - (borderWidth + innerGap + padding << 1));
        // This is the number of whole rows that fit: a height of 100, an inset of 3 each side and
        // a font 15 high give (100-6-1)/15 = 6.
        visibleCount = (height - (borderWidth + innerGap + padding << 1) - borderWidth) / Theme.plainFont.getHeight();
        if (visibleCount > visibleItems.size()) visibleCount = visibleItems.size();
        // This keeps the selected row in view by scrolling up to it, or down until it is the last
        // visible row.
        if (selected - scrollOffset <= 0) scrollOffset = selected;
        else if (visibleCount <= selected - scrollOffset) scrollOffset = selected - (visibleCount - 1);
        // This stops the list from scrolling past its end and leaving empty rows at the bottom.
        if (visibleItems.size() - scrollOffset < visibleCount) scrollOffset = visibleItems.size() - visibleCount;
        for (int i = 0; i < visibleCount && i + scrollOffset < visibleItems.size(); ++i) {
            DownloadTask task = (DownloadTask) visibleItems.elementAt(i + scrollOffset);
            // The x, y, width and height fields hold this row's box, which the pointer handlers
            // hit-test against. Level 1 is unindented, and each extra level adds indentWidth:
            // level 3 starts 30 px in.
            task.x = indentEnabled ? x + borderWidth + innerGap + padding + ((task.level - 1) * indentWidth) : x + borderWidth + innerGap + padding;
            task.y = y + borderWidth + innerGap + padding + i * Theme.plainFont.getHeight();
            task.width = width - (borderWidth + innerGap + padding << 1) - scrollBarWidth - padding - ((task.level - 1) * indentWidth);
            task.height = Theme.plainFont.getHeight();
            int iconWidth = 0;
            if (i + scrollOffset == selected) {
                Draw.drawSelection(g, task.x, task.y, task.width - padding, task.height, Theme.selectedGradientStart, Theme.selectedGradientEnd, Theme.selectedGradientMid, Theme.selectedGradientFinish, Theme.defaultSize);
                g.setColor(Theme.foregroundColor);
            }
            Image image = null;
            if (task.hasChildren) {
                if (task.expanded) image = ImageCache.getImage("/img/tree/minus.png");
                else image = ImageCache.getImage("/img/tree/plus.png");
            }
            if (image != null) {
                iconWidth = image.getWidth();
                g.drawImage(image, task.x, task.y + task.height / 2 - image.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
            }
            TextRenderer.setColor(Theme.foregroundColor);
            Theme.plainFont.drawLeft(g, task.name, task.x + iconWidth, task.y);
        }
        int inset = borderWidth + innerGap + padding;
        g.setColor(Theme.highlightColor);
        g.fillRect(x + width - scrollBarWidth - inset, y + inset, scrollBarWidth, height - (inset << 1));
        // The thumb's offset and length are proportional to the list: with a track of 94, 20
        // items, offset 5 and 6 visible, the thumb starts 23 down and is 28 long.
        if (visibleItems.size() > 0) Draw.fillScrollBar(g, x + width - scrollBarWidth - inset, y + inset + (height - (inset << 1)) * scrollOffset / visibleItems.size(), scrollBarWidth, (height - (inset << 1)) * visibleCount / visibleItems.size(), Theme.selectedGradientStart, Theme.selectedGradientFinish);
        g.setClip(0, 0, host.canvas.getWidth(), host.canvas.getHeight());
    }

    /**
     * Moves the selection, expands or collapses the selected item, or activates it.
     */
    public final boolean onKeyPressed(int keyCode) {
        // The loop body runs exactly once; the break ends it after any branch.
        while (true) {
            if (Keys.isUpOnly(keyCode) || (keyNavigation && Keys.isKey2(keyCode))) {
                selectItem(selected - 1);
                if (wrapAround && selected < 0) selectItem(visibleItems.size() - 1);
                host.canvas.repaint();
            } else if (Keys.isDownOnly(keyCode) || (keyNavigation && Keys.isKey8(keyCode))) {
                selectItem(selected + 1);
                if (wrapAround && selected >= visibleItems.size()) selectItem(0);
                host.canvas.repaint();
            } else if (Keys.isLeftOnly(keyCode) || (keyNavigation && Keys.isKey4(keyCode))) {
                DownloadTask item = (DownloadTask) visibleItems.elementAt(selected);
                // Left collapses an expanded parent in place; on any other item it moves the
                // selection up.
                if (!item.hasChildren || !item.expanded) {
                    selectItem(selected - 1);
                    if (wrapAround && selected < 0) selectItem(visibleItems.size() - 1);
                }
                if (item.hasChildren) {
                    item.expanded = false;
                    // This rebuilds at once so the collapsed children drop out before the repaint.
                    rebuildVisibleItems();
                }
                host.canvas.repaint();
            } else if (Keys.isRightOnly(keyCode) || (keyNavigation && Keys.isKey6(keyCode))) {
                DownloadTask item = (DownloadTask) visibleItems.elementAt(selected);
                // Right expands a collapsed parent in place; on any other item it moves the
                // selection down.
                if (!item.hasChildren || item.expanded) {
                    selectItem(selected + 1);
                    if (wrapAround && selected >= visibleItems.size()) selectItem(0);
                }
                if (item.hasChildren && !item.expanded) item.expanded = true;
                host.canvas.repaint();
            } else if (Keys.isFireOnly(keyCode) || (keyNavigation && Keys.isKey5(keyCode))) {
                DownloadTask item = (DownloadTask) visibleItems.elementAt(selected);
                // On a parent, fire toggles expansion; on a leaf, it clears expanded.
                item.expanded = item.hasChildren && !item.expanded;
                try {
                    // The worker runs on a new thread each time; for a task without a worker that
                    // thread does nothing.
                    new Thread(item.worker).start();
                } catch (NullPointerException npe) {
                }
                host.canvas.repaint();
            }
            break;
        }
        return true;
    }

    public final boolean onKeyReleased(int keyCode) {
        return true;
    }

    public final boolean onKeyRepeated(int keyCode) {
        return onKeyPressed(keyCode);
    }

    /**
     * Scrolls the list when a visible item is pressed.
     */
    public final boolean onPointerPressed(int x2, int y2) {
        for (int i = 0; i < visibleCount; ++i) {
            DownloadTask task = (DownloadTask) visibleItems.elementAt(i + scrollOffset);
            if (task.x < x2 && task.y < y2 && +task.width + task.x > x2 && +task.height + task.y > y2) {
                // The scroll offset shifts by the distance between the pressed row and the
                // selection, then is clamped to the list's bounds.
                int delta = i + scrollOffset - selected;
                if (delta < 0) {
                    scrollOffset -= delta;
                    if (scrollOffset + visibleCount >= visibleItems.size()) scrollOffset = visibleItems.size() - visibleCount;
                } else {
                    scrollOffset -= delta;
                    if (scrollOffset < 0) scrollOffset = 0;
                }
                host.canvas.repaint();
                // This returns false when a row was hit and true otherwise.
                return false;
            }
        }
        return true;
    }

    /**
     * Selects the item under the pointer; a second click on the selected item
     * within the double-click interval activates it.
     */
    public final boolean onPointerReleased(int x2, int y2) {
        int i = 0;
        while (true) {
            if (i < visibleCount && i + scrollOffset < visibleItems.size()) {
                DownloadTask task = (DownloadTask) visibleItems.elementAt(i + scrollOffset);
                if (task.x >= x2 || task.y >= y2 || task.width + task.x <= x2 || task.height + task.y <= y2) {
                    ++i;
                    continue;
                }
            } else {
                // No visible row is under the pointer.
                return true;
            }
            long now = new Date().getTime();
            // A second release on the already selected row within doubleClickInterval (500 ms)
            // goes through onKeyPressed as a key press.
            if (now - lastClickTime < doubleClickInterval && selected == i + scrollOffset) {
                onKeyPressed(host.canvas.getKeyCode(Canvas.FIRE));
                return true;
            }
            // Every release that is not a double click restarts the interval.
            lastClickTime = new Date().getTime();
            selectItem(i + scrollOffset);
            host.canvas.repaint();
            return false;
        }
    }

    public final boolean onPointerDragged(int x2, int y2) {
        return true;
    }

    /**
     * Adds a new item to the component.
     * @param   item    The item to add.
     */
    public final void addItem(DownloadTask item) {
        items.addElement(item);
    }

    /**
     * Creates a list of visible items, skipping the children of collapsed items.
     */
    private void rebuildVisibleItems() {
        // Items are stored depth-first, with level as the nesting level.
        visibleItems.removeAllElements();
        // Only level-1 items are shown until a parent raises or lowers this limit.
        int maxLevel = 1;
        int i = 0;
        while (i < items.size()) {
            DownloadTask task = (DownloadTask) items.elementAt(i);
            if (task.level <= maxLevel) {
                // An item followed by a deeper one is a parent. An expanded parent admits one
                // level below it, and a collapsed one hides everything deeper until the next
                // parent: levels 1,2,2,1 with the first collapsed show only the two level-1 items.
                if (i + 1 < items.size() && ((DownloadTask) items.elementAt(i + 1)).level > task.level) {
                    task.hasChildren = true;
                    maxLevel = task.expanded ? task.level + 1 : task.level;
                }
                visibleItems.addElement(task);
            }
            ++i ;
        }
    }

    /**
     * Changes the selected index.
     * @param   index   The index of the item to select.
     */
    private void selectItem(int index) {
        int selection = selected;
        // The index is stored unchecked, and callers read selected afterwards to detect running
        // off either end for wraparound. Out-of-range probes below are swallowed.
        selected = index;
        try {
            visibleItems.elementAt(index);
        } catch (ArrayIndexOutOfBoundsException ie) {
        }
        try {
            visibleItems.elementAt(selection);
        } catch (ArrayIndexOutOfBoundsException ie) {
        }
    }

    /**
     * Registers the host window as the reference window.
     */
    public final void setOwner(BaseScreen host) {
        // This must be called before paint or any input handler, since they all use host.canvas.
        this.host = host;
    }

    /**
     * Returns the X coordinate of the component's left edge.
     * @return  The X coordinate of the component's left edge.
     */
    public final int getX() {
        return x;
    }

    /**
     * Returns the Y coordinate of the component's top edge.
     * @return  The Y coordinate of the component's top edge.
     */
    public final int getY() {
        return y;
    }

    /**
     * Returns the width of the component.
     * @return  The width of the component.
     */
    public final int getWidth() {
        return width;
    }

    /**
     * Returns the height of the component.
     * @return  The height of the component.
     */
    public final int getHeight() {
        return height;
    }

    /**
     * Sets the X coordinate of the component's left edge.
     * @param   x   The new X coordinate.
     */
    public final void setX(int x) {
        this.x = x;
    }

    /**
     * Sets the Y coordinate of the component's top edge.
     * @param   y   The new Y coordinate.
     */
    public final void setY(int y) {
        this.y = y;
    }

    /**
     * Sets the width of the component.
     * @param   width   The new component width.
     */
    public final void setWidth(int width) {
        this.width = width;
    }

    /**
     * Returns whether the component is focused.
     * @return  <code>true</code> if the component is focused; <code>false</code>, otherwise.
     */
    public final boolean isFocused() {
        return focused;
    }

    /**
     * Sets whether the component is focused.
     * @param   focused     <code>true</code> if the component is focused; <code>false</code>, otherwise.
     */
    public final void setFocused(boolean focused) {
        this.focused = focused;
    }

    /**
     * Returns whether the component is pressed; a pressed tree draws its outer border.
     * @return  <code>true</code> if the component is pressed; <code>false</code>, otherwise.
     */
    public final boolean isPressed() {
        return pressed;
    }

    /**
     * Sets whether the component is pressed; a pressed tree draws its outer border.
     * @param   pressed    <code>true</code> if the component is pressed; <code>false</code>, otherwise.
     */
    public final void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    /**
     * Returns whether the component is enabled.
     * @return  <code>true</code> if the component is enabled; <code>false</code>, otherwise.
     */
    public final boolean canFocus() {
        return enabled;
    }
}
