/*
 * Modal dialog owned by its own hidden borderless frame. While the dialog is shown, the frame
 * passed in is hidden, and it is shown again when the dialog is hidden. The borderless frame's
 * title and icons are kept in step with the dialog's own.
 */
package app.swing;

import java.awt.Image;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

import uteis.Uteis;

/**
 * this is an extended version of JDialog which hides the frame
 * specified to the dialog's constructor while the dialog is shown
 */
public class FrameBoundDialog
    extends JDialog
{
    /**
     * Frame that is hidden while the dialog is visible; it may be null, in which case no frame is
     * toggled.
     */
    private JFrame owner = null;
    /**
     * flag to indicate disposed state of the dialog
     * to prevent infinite recursion on dispose()
     */
    private boolean disposed = false;
    
    public FrameBoundDialog(String title, JFrame parent)
    {
        super(new BorderlessFrame());

        owner = parent;
        this.setTitle(title);
        Image img2 = new ImageIcon(Uteis.findResourceUrl("imagens/logo.png")).getImage();
        setIconImage(img2);
        this.setModal(true);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    @Override
    public void setVisible(boolean visible)
    {
        if (owner != null)
            owner.setVisible(! visible);
        // For a modal dialog this call blocks until the dialog is hidden, which is why the owner
        // frame is hidden before it.
        super.setVisible(visible);
        if ( ! visible && (getParent() != null))
            ((BorderlessFrame)getParent()).dispose();
    }
    
    @Override
    public void dispose()
    {
        super.dispose();

        if ( ! disposed && (getParent() != null))
        {
            // Set before disposing the frame, because disposing an owner window also disposes its
            // owned windows, which calls back into this method.
            disposed = true;
            ((BorderlessFrame)getParent()).dispose();
        }
    }
    
    @Override
    public void setIconImage(Image image)
    {
        super.setIconImage(image);
        ((BorderlessFrame)getParent()).setIconImage(image);
    }
    
    public synchronized void setIconImages(List images)
    {
        super.setIconImages(images);
        ((BorderlessFrame)getParent()).setIconImages(images);
    }
    
    @Override
    public void setTitle(String title)
    {
        super.setTitle(title);
        ((BorderlessFrame)getParent()).setTitle(title);
    }
}
