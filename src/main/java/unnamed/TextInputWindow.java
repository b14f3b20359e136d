/*
 * Shows a text box for editing a widget's text, starting from that widget's text and passing its
 * defaultHeight and flags2 as the box's maximum size and input constraints. OK copies the typed
 * text back with setText. Both OK and Back then restore the window that was on the canvas when the
 * box was opened, let a Renderer recompute its size, and repaint.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * Реализация окна, на котором находится текстовое поле.
 */
public final class TextInputWindow extends TextBox implements BorderStyle {

    private Widget2 currentWidget;

    private Widget owner;

    private Command okCommand;

    private Command backCommand;

    public final void onCommand(final Command c, final Widget2 item) {
    }

    public TextInputWindow(Widget component) {
        super("", component.text, component.defaultHeight, component.flags2);
        this.owner = component;
        okCommand = new Command("OK", Command.OK, 1);
        backCommand = new Command("Back", Command.BACK, 1);
        this.addCommand(okCommand);
        this.addCommand(backCommand);
        this.setCommandListener(this);
        // The window shown on the canvas now; commandAction puts it back.
        currentWidget = AppContext.getCanvas().getCurrentWindow();
    }

    public final void commandAction(final Command c, final Displayable d) {
        if (c == okCommand) {
            owner.setText(getString());
        }
        AppContext canvas = AppContext.getCanvas();
        canvas.setContent(currentWidget);
        if (currentWidget instanceof Renderer) {
            ((Renderer)currentWidget).updateSize(-1, -1);
        }
        canvas.repaint();
    }
}
