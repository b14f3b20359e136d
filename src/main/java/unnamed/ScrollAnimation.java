package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Wraps some repainting object and performs the animation.
 */

public final class ScrollAnimation extends DrawableComponent {

    private int step = 0;

    private int stepX = 0;

    private int stepY = 0;

    private long lastStepTime;

    private int targetX;

    private int targetY;

    /**
     * Wrap this scroll animation into a components parent. The animation
     * will snap to the start X and Y positions.
     *
     * @param component The component to wrap.
     * @param xStart Where to start the animation (x).
     * @param yStart Where to start the animation (y).
     * @param xEnd  Where to end the animation (x).
     * @param yEnd  Where to end the animation (y).
     */
    public ScrollAnimation(Renderer component, int xStart, int yStart,
                           int xEnd, int yEnd) {
        // The view snaps to the start, and each step then moves a third of the distance, with
        // integer division truncating. For example, going from 0 to 100 moves 33 per step.
        super(component);
        this.targetX = xEnd;
        this.targetY = yEnd;
        component.scrollTo(xStart, yStart);
        int deltaX = xEnd - xStart;
        int deltaY = yEnd - yStart;
        this.stepX = deltaX / 3;
        this.stepY = deltaY / 3;
        this.width = component.getWidth();
        this.height = component.getHeight();
        this.x = component.x;
        this.y = component.y;
        this.lastStepTime = System.currentTimeMillis();
    }

    public final void paint(Graphics g) {
        parent.paint(g);
    }

    public final boolean isFocusable() {
        // Returns true until isSelected sets step to 3 after the scroll stops moving.
        if (this.step < 3) {
            return true;
        }
        else {
            return false;
        }
    }

    public final boolean isSelected() {
        long currentTime = System.currentTimeMillis();
        // Advances at most one step every 40 ms. Calls in between return false.
        if (currentTime - this.lastStepTime >= 40) {
            Renderer child = (Renderer)this.parent;
            this.lastStepTime = currentTime;
            ++this.step;

            // Advance the animation by one step.
            int x = child.getX();
            int y = child.getY();
            child.scrollTo(x + this.stepX, y + this.stepY);
            // The third step lands on the target, which truncated steps fall short of.
            if (this.step >= 3) child.scrollTo(this.targetX, this.targetY);

            int newX = child.getX();
            int newY = child.getY();
            // Once a step leaves the position unchanged, for example with a zero step, the view
            // jumps straight to the target and the animation ends.
            boolean atEnd = (newX == x) && (newY == y);
            if (atEnd) {
                this.step = 3;
                child.scrollTo(this.targetX, this.targetY);
                return false;
            }
            else {
                return true;
            }
        }

        return false;
    }
}
