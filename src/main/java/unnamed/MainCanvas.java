/*
 * Runs a full-screen canvas that shows one active BaseScreen at a time and remembers the screen it
 * replaced. Painting draws the scene's components, then its header, then an optional overlay
 * image. Key and pointer input goes to the scene's header first. Only when the header returns
 * true, or there is no header, is it passed on: keys go through the scene's dispatch, and pointer
 * events go to the components under the point, topmost first. The shared menu items are set up
 * once for the whole class.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.UniDict;

public final class MainCanvas extends Canvas
{
    /**
     * The scene that is painted and gets all input. previousScene is written only when
     * setCurrentScene replaces a non-null scene.
     */
    private BaseScreen currentScene;
    private BaseScreen previousScene;

    /**
     * These menu items are shared by every canvas and scene because they are static.
     */
    public static final MenuItem exitCommand =
        new MenuItem("Выход");
    
    public static final MenuItem minimizeCommand =
        new MenuItem("Свернуть");

    public static final MenuItem backCommand =
        new MenuItem("Назад");

    public static final MenuItem menuCommand =
        new MenuItem("Меню");

    /**
     * Runs once when the class loads and gives exit, minimize and back their worker objects;
     * menuCommand gets no worker here.
     */
    static
    {
        MainCanvas.exitCommand.worker = new ExitAction();
        MainCanvas.minimizeCommand.worker = new MinimizeThread();
        MainCanvas.backCommand.worker = new BackAction();
    }

    public MainCanvas()
    {
        // Full-screen mode lets the scene use the whole display, and the overlay is centered on
        // these dimensions.
        this.setFullScreenMode(true);
    }

    /**
     * Paint order is components first, then the header over them, then the overlay centered on
     * screen. Components are drawn only when the scene has a header.
     */
    protected final void paint(final Graphics g)
    {
    	if(this.currentScene != null)
    	{
            final BaseScreen scene = this.currentScene;

            // Components are painted only when the scene has a header.
            if (scene.header != null)
            {
                // Components are drawn in ascending index order, so a later one covers an earlier
                // one; the pointer handlers walk the list in reverse so the topmost one is hit
                // first.
                for (int i = 0; i < scene.components.size(); i++)
                    ((Component)scene.components.elementAt(i)).paint(g);
            }

            if (scene.header != null)
                scene.header.paint(g);

            // The anchor is the canvas center, e.g. (120, 160) on a 240x320 canvas, and
            // HCENTER|VCENTER centers the image on that point.
            if (scene.overlayImage != null)
                g.drawImage(scene.overlayImage, scene.canvas.getWidth() / 2,
                    scene.canvas.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    	}
    }

    /** Changes the active form. */
    public final void setCurrentScene(final BaseScreen scene)
    {
        // Returning early on the same scene avoids a hide/show cycle and keeps previousScene from
        // being overwritten with the current scene.
        if(this.currentScene == scene)
            return;

        if(this.currentScene != null)
        {
            this.currentScene.hide();
            this.previousScene = this.currentScene;
        }

        // A null scene hides the old one and shows nothing, but a repaint is still requested.
        this.currentScene = scene;

        if(this.currentScene != null)
            this.currentScene.show();

        this.repaint();
    }

    public final void showPrevious()
    {
        UniDict.setCurrentWindow(this.previousScene);
    }

    /** Dispatch keyPressed events to active form. */
    public final void keyPressed(final int keyCode)
    {
        // Dispatch codes 1, 2 and 3 mark pressed, released and repeated in the three key handlers.
        final BaseScreen form = this.currentScene;
				
		//// if the header handler returns false,
		//// the event is not dispatched to the form

		if (form.header == null || form.header.onKeyPressed(keyCode))
			form.dispatch(1, keyCode);

    }

    /** Dispatch keyReleased events to active form. */
    public final void keyReleased(final int keyCode)
    {
        final BaseScreen form = this.currentScene;

		//// if the header handler returns false,
		//// the event is not dispatched to the form

		if (form.header == null || form.header.onKeyReleased(keyCode))
			form.dispatch(2, keyCode);
    }

    /** Dispatch keyRepeated events to active form. */
    public final void keyRepeated(final int keyCode)
    {
        final BaseScreen form = this.currentScene;

		//// if the header handler returns false,
		//// the event is not dispatched to the form

        if (form.header == null || form.header.onKeyRepeated(keyCode))
        	form.dispatch(3, keyCode);
    }
    
    public final void pointerDragged(final int x, final int y)
    {
    	final BaseScreen activeScreen = this.currentScene;

        if (activeScreen.header == null || activeScreen.header.onPointerDragged(x, y))
        {
        	// Walking from the last index visits components in reverse paint order, from the top
        	// down.
        	for (int i = activeScreen.components.size() - 1; i >= 0; i--)
        	{
                final Component component = (Component)activeScreen.components.elementAt(i);

                // Both edges are inclusive: a component at x=10 with width 20 is hit for every x
                // from 10 to 30.
                if (component.getX() <= x && component.getX() + component.getWidth() >= x &&
                    component.getY() <= y && component.getY() + component.getHeight() >= y)
                {
                    // Focus and pressed state are cleared on every component, including the one
                    // hit, so exactly one component is pressed after this step.
                    for (int i1 = 0; i1 < activeScreen.components.size(); i1++)
                    {
                    	final Component other = (Component)activeScreen.components.elementAt(i1);

                        if (other.isFocused())
                            other.setFocused(false);

                        if (other.isPressed())
                            other.setPressed(false);
                    }

                    if (component.canFocus())
                    	component.setFocused(true);

                    component.setPressed(true);

                    // A false return stops the search. On true, lower components that also contain
                    // the point are tried, and each one that is hit clears and takes focus and
                    // pressed state again.
                    if (!component.onPointerDragged(x, y))
                    	break;
                }
            }

        }

    }
    
    
    public final void pointerPressed(final int x, final int y)
    {
    	final BaseScreen activeScreen = this.currentScene;

        if (activeScreen.header == null || activeScreen.header.onPointerPressed(x, y))
        {
            // Same hit-test and focus handling as in pointerDragged, ending with the component's
            // onPointerPressed.
            for (int i = activeScreen.components.size() - 1; i >= 0; i--)
            {
                final Component component = (Component)activeScreen.components.elementAt(i);

                if (component.getX() <= x && component.getX() + component.getWidth() >= x &&
                    component.getY() <= y && component.getY() + component.getHeight() >= y)
                {
                    for (int i1 = 0; i1 < activeScreen.components.size(); i1++)
                    {
                    	final Component other = (Component)activeScreen.components.elementAt(i1);

                        if (other.isFocused())
                            other.setFocused(false);

                        if (other.isPressed())
                            other.setPressed(false);
                    }

                    if (component.canFocus())
                        component.setFocused(true);

                    component.setPressed(true);

                    if (!component.onPointerPressed(x, y))
                    	break;
                }
            }

        }

    }

    
    public final void pointerReleased(final int x, final int y)
    {
    	final BaseScreen activeScreen = this.currentScene;

        if (activeScreen.header == null || activeScreen.header.onPointerReleased(x, y))
        {
            // Same hit-test and focus handling as in pointerDragged, ending with the component's
            // onPointerReleased.
            for (int i = activeScreen.components.size() - 1; i >= 0; i--)
            {
                final Component component = (Component)activeScreen.components.elementAt(i);

                if (component.getX() <= x && component.getX() + component.getWidth() >= x &&
                    component.getY() <= y && component.getY() + component.getHeight() >= y)
                {
                    for (int i1 = 0; i1 < activeScreen.components.size(); i1++)
                    {
                    	final Component other = (Component)activeScreen.components.elementAt(i1);

                        if (other.isFocused())
                            other.setFocused(false);

                        if (other.isPressed())
                            other.setPressed(false);
                    }

                    if (component.canFocus())
                        component.setFocused(true);

                    component.setPressed(true);

                    if (!component.onPointerReleased(x, y))
                    	break;
                }
            }

        }

        
    }
    
    /** Sets the image drawn over the active form. */
    public final void setOverlay(final Image image)
    {
        // The overlay is stored on the scene, so it goes away when the scene changes; with no
        // scene the image is discarded.
        if (this.currentScene != null)
            this.currentScene.overlayImage = image;
        this.repaint();
    }

    /** Makes this canvas the displayed one again, with its active form. */
    public final void show()
    {
        // Makes this canvas the displayed one again through UniDict; the current scene is left
        // unchanged.
        UniDict.setCurrent(this);
    }

    /** Returns the active form. */
    public final BaseScreen getCurrentScene()
    {
        return this.currentScene;
    }

}
