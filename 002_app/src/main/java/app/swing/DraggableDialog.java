/*
 * Modal dialog that moves when dragged by its own surface and disposes on Escape.
 * DialogPressListener stores the press point in dragOrigin and DialogDragListener moves the dialog
 * by the offset from it, while EscapeListener reads closeOnEscape. A visible glass pane blocks
 * both hiding and disposal.
 */
package app.swing;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**Create a dialog that can be moved around and closed with escape
 * */
public class DraggableDialog extends JDialog
{
	Frame parent;
	Point dragOrigin;
	boolean closeOnEscape = true;
	
	/**
	 * JDialog's constructor calls this, so the binding exists before closeOnEscape is assigned.
	 * The listener reads the flag when the key fires, so it sees the later value.
	 * WHEN_IN_FOCUSED_WINDOW fires whichever child has focus.
	 */
	protected JRootPane createRootPane()
	{
		EscapeListener escListener = new EscapeListener(this);
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0);

		JRootPane rootPane = new JRootPane();
		rootPane.registerKeyboardAction(escListener,keyStroke,JComponent.WHEN_IN_FOCUSED_WINDOW);

		return rootPane;
	}

	public DraggableDialog(Frame parent, String title)
	{
		this(parent,title,true);
	}

	public DraggableDialog(Frame parent, String title, boolean closeOnEscape)
	{
		super(parent, title, true);
		this.closeOnEscape = closeOnEscape;
		this.parent = parent;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.addMouseListener(new DialogPressListener(this));
		this.addMouseMotionListener(new DialogDragListener(this));
	}	
	@Override
	public void setVisible(boolean visible)
	{
		if(!visible && this.getRootPane().getGlassPane().isVisible())
			return;
		
		// A location of (0,0) is taken as never placed, so the dialog is centered over parent.
		if(this.getLocation().equals(new Point(0,0)))
			setLocationRelativeTo(parent);
		super.setVisible(visible);
		ToolTipVini.hideAll();
		
	}

	/**
	 * Only DO_NOTHING_ON_CLOSE is passed on; any other value leaves the current operation
	 * unchanged.
	 */
	public void setDefaultCloseOperation(int operation)
	{
		if (operation == DO_NOTHING_ON_CLOSE)
			super.setDefaultCloseOperation(operation);
	}
	
	private boolean disposing = false;
	public void dispose()
	{
		// The disposing flag keeps a repeated call from queuing another dispose. For example, a
		// second Escape before the queued run finds disposing true and the dialog hidden, and does
		// nothing.
		if ((!disposing || isVisible()) && !this.getRootPane().getGlassPane().isVisible())
		{
			disposing = true;
			this.setVisible(false);
			// Real disposal waits for a later event-queue turn, after which the parent is
			// repainted.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					DraggableDialog.super.dispose();
					if (parent != null)
						parent.repaint();
				}
			});
			
		}
	}
}
