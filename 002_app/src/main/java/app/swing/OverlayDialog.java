/*
 * Modal dialog that, while visible, shows a transparent glass pane with a centered label over its
 * parent frame. The listeners on the glass pane make it take the mouse events meant for the frame.
 */
package app.swing;

import java.awt.GridBagLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public class OverlayDialog
extends JDialog
{
    private JPanel glassPanel;
    private final JLabel messageLabel = new JLabel();
    private JRootPane rootPane;

    public OverlayDialog(JFrame parent, String title)
    {
        super(parent, title, true);
        rootPane = parent.getRootPane();
        glassPanel = new JPanel(new GridBagLayout());
        glassPanel.setOpaque(false);
        glassPanel.add(messageLabel);
        glassPanel.addMouseListener(new OverlayMouseListener(this));
        glassPanel.addMouseMotionListener(new OverlayMouseMotionListener(this));
        glassPanel.addKeyListener(new OverlayKeyListener(this));
        glassPanel.setFocusCycleRoot(true);
        if (rootPane != null)
            rootPane.setGlassPane(glassPanel);
    }
    
    public void setVisible(boolean b)
    {
        // The glass pane is shown before super.setVisible, because for a modal dialog that call
        // blocks until the dialog is hidden.
        if (b)
        {
            glassPanel.setVisible(true);
            messageLabel.requestFocus();
        }
        else
        {
            glassPanel.setVisible(false);
        }
        super.setVisible(b);
    }
    
    public void dispose()
    {
        // dispose does not go through this class's setVisible, so the glass pane is hidden here as
        // well.
        glassPanel.setVisible(false);
        super.dispose();
    }
}
