package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * Dialog with a text panel, and an optional icon, above a row of buttons chosen by Type. An
 * unrecognized Type gives a single Ok button.
 */
public final class AlertDialog extends Container implements BorderStyle
{
	private Action yesButton;

	/** No button. */
	private Action noButton;

	/** Ok button. */
	private Action okButton;

	/** Cancel button. */
	private Action cancelButton;

	/** Focused button widget. */
	public Widget2 focusedButton;
	
	/**
	 * Captured in the constructor so that onCommand can refocus and reshow it. When null, no
	 * window is restored on dismiss.
	 */
	private Widget2 previousWindow;

	/** Alert value sent when the dialog is dismissed. */
	public int dismissTone = 4;

	/** Second alert value, sent on dismiss if dismissVibrate is set. */
	int secondDismissTone = 3;

	/** Whether the second alert value is sent on dismiss. */
    boolean dismissVibrate = true;

	/**
	 * Creates alert dialog.
	 * 
	 * @param Text The text to show in the alert dialog.
	 * @param Icon The optional icon shown beside the text.
	 * @param Type The type of the alert dialog.
	 */
	public AlertDialog(String Text, Image Icon, byte Type)
	{
		super(new ContainerLayout2(1));

		// A null Text throws here, before any widget is built or the previous window is captured.
		if (Text == null)
		{
			throw new NullPointerException(
					"Alert message cannot be null.");
		}

		// // Read screen dimensions.
		Container Bar = null;
		int Width, Height, LabelWidth;
		AppContext appContext = AppContext.getInstance();

		previousWindow = appContext.getCurrentWindow();
		
		Width = appContext.getWidth();
		// Starting height is a sixth of the screen and content width is three quarters. For
		// example, a 240x320 screen gives Width 240, Height 53 and LabelWidth 180.
		Height = appContext.getHeight() / 6;
		LabelWidth = Width * 3 / 4;

		// // Prepare label container.
		final Container FLabel = new Container(new ContainerLayout2(0));
		FLabel.init();

		// // Prepare widgets according to the required dialog type.
		try
		{
			switch (Type)
			{
			// // Alert dialog with Ok button.
			case 2:

				Bar = new Container(new GridLayout(1, (byte) 0));
				final Widget okb = new Widget((byte) 5);

				this.okButton = new Action("OK", 4);

				okb.setText(this.okButton.getLabel());
				okb.maxWidth = LabelWidth;
				okb.setDefaultCommand(this.okButton);

				okb.setFocused(true);
				this.focusedButton = okb;

				okb.setForeground(AppContext.getTheme()
						.getColor("alert.fg.color"));

				okb.setBackground(AppContext.getTheme()
						.getColor("alert.bg.color"));

				okb.setFlags(33);
				okb.setEventListener(this);
				Bar.add(okb);
				// The bar is as tall as the button's preferred height.
				Bar.setSize(LabelWidth, okb.getPreferredSize()[1]);

				break;

			// // Alert dialog with Cancel button.
			case 6:

				Bar = new Container(new GridLayout(1, (byte) 0));
				final Widget cb = new Widget((byte) 5);

				cancelButton = new Action("Cancel", 3);

				cb.setText(this.cancelButton.getLabel());
				cb.maxWidth = LabelWidth;
				cb.setDefaultCommand(this.cancelButton);

				cb.setFocused(true);
				focusedButton = cb;

				cb.setForeground(AppContext.getTheme()
						.getColor("alert.fg.color"));

				cb.setBackground(AppContext.getTheme()
						.getColor("alert.bg.color"));

				cb.setFlags(33);
				cb.setEventListener(this);

				Bar.add(cb);
				Bar.setSize(LabelWidth, cb.getPreferredSize()[1]);

				break;

			// // Alert dialog with Ok button.
			case 3:

				Bar = new Container(new GridLayout(1, (byte) 0));

				final Widget okCancel = new Widget((byte) 5);
				this.okButton = new Action("OK", 4);

				okCancel.setText(this.okButton.getLabel());
				okCancel.maxWidth = LabelWidth;
				okCancel.setDefaultCommand(this.okButton);

				okCancel.setFocused(true);
				this.focusedButton = okCancel;

				okCancel.setForeground(AppContext.getTheme()
						.getColor("alert.fg.color"));

				okCancel.setBackground(AppContext.getTheme()
						.getColor("alert.bg.color"));

				okCancel.setFlags(33);
				okCancel.setEventListener(this);

				// // Add Ok button to the dialog.
				Bar.add(okCancel);
				Bar.setSize(LabelWidth, okCancel.getPreferredSize()[1]);

				break;

			// // Alert dialog with Yes/No/Cancel buttons.
			case 5:

				Bar = new Container(new GridLayout(3, (byte) 0));

				final Widget yb3 = new Widget((byte) 5);
				this.yesButton = new Action("Yes", 4);

				yb3.setText(this.yesButton.getLabel());
				// With two or three buttons, each one is capped at half of LabelWidth.
				yb3.maxWidth = LabelWidth / 2;
				yb3.setDefaultCommand(this.yesButton);
				yb3.setForeground(AppContext.getTheme()
						.getColor("alert.fg.color"));

				yb3.setBackground(AppContext.getTheme()
						.getColor("alert.bg.color"));

				yb3.setFlags(33);
				yb3.setEventListener(this);
				Bar.add(yb3);

				// // Add No button to the dialog.
				final Widget nb3 = new Widget((byte) 5);
				this.noButton = new Action("No", 4);
				nb3.setText(this.noButton.getLabel());
				nb3.maxWidth = LabelWidth / 2;
				nb3.setDefaultCommand(this.noButton);

				nb3.setForeground(AppContext.getTheme()
						.getColor("alert.fg.color"));

				nb3.setBackground(AppContext.getTheme()
						.getColor("alert.bg.color"));

				nb3.setFlags(33);
				nb3.setEventListener(this);
				Bar.add(nb3);

				// // Add Cancel button to the dialog.
				final Widget cb3 = new Widget((byte) 5);

				this.cancelButton = new Action("Cancel", 4);

				cb3.setText(this.cancelButton.getLabel());
				cb3.maxWidth = LabelWidth / 2;
				cb3.setDefaultCommand(this.cancelButton);
				cb3.setForeground(AppContext.getTheme()
						.getColor("alert.fg.color"));

				cb3.setBackground(AppContext.getTheme()
						.getColor("alert.bg.color"));

				cb3.setFlags(33);

				cb3.setEventListener(this);
				Bar.add(cb3);
				// The bar height is taken from the last button added.
				Bar.setSize(LabelWidth, cb3.getPreferredSize()[1]);

				break;

			// // Alert dialog with Yes/No buttons.
			case 4:

				Bar = new Container(new GridLayout(2, (byte) 0));

				final Widget yb2 = new Widget((byte) 5);
				this.yesButton = new Action("Yes", 4);

				yb2.setText(this.yesButton.getLabel());
				yb2.maxWidth = LabelWidth / 2;
				yb2.setDefaultCommand(this.yesButton);

				yb2.setForeground(AppContext.getTheme().getColor(
						"alert.fg.color"));

				yb2.setBackground(AppContext.getTheme().getColor(
						"alert.bg.color"));

				yb2.setFlags(33);
				yb2.setEventListener(this);
				Bar.add(yb2);

				// // Add No button to the dialog.
				final Widget nb2 = new Widget((byte) 5);
				this.noButton = new Action("No", 4);

				nb2.setText(this.noButton.getLabel());
				nb2.maxWidth = LabelWidth / 2;
				nb2.setDefaultCommand(this.noButton);

				nb2.setForeground(AppContext.getTheme()
						.getColor("alert.fg.color"));

				nb2.setBackground(AppContext.getTheme()
						.getColor("alert.bg.color"));

				nb2.setFlags(33);
				nb2.setEventListener(this);
				Bar.add(nb2);
				Bar.setSize(LabelWidth, nb2.getPreferredSize()[1]);

				break;

			// // Unrecognized option will generate default alert dialog.
			default:

				Bar = new Container(new GridLayout(1, (byte) 0));

				final Widget okd = new Widget((byte) 5);
				this.okButton = new Action("Ok", 4);

				okd.setText(this.okButton.getLabel());
				okd.maxWidth = LabelWidth;
				okd.setDefaultCommand(this.okButton);

				okd.setFocused(true);
				this.focusedButton = okd;

				okd.setForeground(AppContext.getTheme().getColor(
						"alert.fg.color"));

				okd.setBackground(AppContext.getTheme().getColor(
						"alert.bg.color"));

				okd.setFlags(33);
				okd.setEventListener(this);
				Bar.add(okd);

				Bar.setSize(LabelWidth, okd.getPreferredSize()[1]);

				break;
			}
		}

		catch (Exception e)
		{
			// // Errors while building the buttons are ignored.

		} // // try


		// // Resize dialog content according to the alert parameters.
		
		int Label2Width = LabelWidth;
		
		if (Icon != null)
		{
			final ImageItem CurrentItem =
				new ImageItem(Icon, "");

			CurrentItem.setFlags(9);
			CurrentItem.invalidate();

			int ImgH = Icon.getHeight(); 

			// The content height only ever grows to fit the icon, never shrinks.
			if (ImgH > Height)
			{
				Height = ImgH;
			} // // if the image height is greater than the dialog height
			
 			// The text width shrinks by the icon width so that icon and text together fit
 			// LabelWidth. For example, 180 - 32 = 148.
 			Label2Width = LabelWidth - Icon.getWidth();
 			FLabel.add(CurrentItem);
			
		} // // if icon is specified

		final Link currentLabel = new Link(Text, Label2Width);

		currentLabel.setFlags(20);
		currentLabel.invalidate();

		FLabel.add(currentLabel);

		// The content height also grows to the link's reported value plus 8.
		final int lh = 8 + currentLabel.getState();

		if (lh > Height)
		{
			Height = lh;
		} // // if the link height is greater than the dialog height

		// FLabel keeps the uncapped height. Only the Renderer and the dialog size below use the
		// capped value.
		FLabel.setSize(LabelWidth, Height);

		// // Limit the dialog height to 3/4 of the screen.
		int maxDialogHeight = AppContext.getInstance().getHeight() * 3 / 4;

		// Caps content at three quarters of the screen. For example, 320 * 3 / 4 = 240.
		if (Height > maxDialogHeight)
			Height = maxDialogHeight;
		
		final Renderer rt = new Renderer(FLabel, 1, false);
		rt.setSize(LabelWidth, Height);
		add(rt);
		add(Bar);
		// The cap covers the content only. The bar's minimum height is added on top of it.
		setSize(LabelWidth, Height + Bar.getMinSize()[1]);

	}

	/**
	 * Handles the dialog box commands.
	 * 
	 * @param command The command object.
	 * @param target The dialog box object.
	 */
	public final void onCommand(final Command command, final Widget2 target)
	{
		// Every command dismisses the dialog: first alert, optional second alert, then the
		// previous window is restored. The Command and target arguments are not read.
		final AppContext appContext = AppContext.getInstance();
		
		appContext.alert(this.dismissTone);

		if (this.dismissVibrate)
		{
			appContext.alert(this.secondDismissTone);

		} // // if dismissVibrate is set

		if (previousWindow != null) 
		{
			previousWindow.setFocused(true);
			appContext.setContent(previousWindow);
		}

		// Forwards defaultCommand, not the received command, and only when both it and
		// eventListener are set.
		if (this.defaultCommand != null && this.eventListener != null)
		{
			this.eventListener.onCommand(this.defaultCommand, this);
			
		} // // if defaultCommand is specified
	}

	/**
	 * Not used by the dialog box.
	 * 
	 * @param command The command object.
	 * @param target The displayable object.
	 */
	public final void commandAction(final Command command,
			final Displayable target)
	{
	}
	
} // // class AlertDialog
