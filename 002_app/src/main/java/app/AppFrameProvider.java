package app;

import javax.swing.JFrame;

/**
 * Gives dialogs the main window as their owner.
 */
public class AppFrameProvider {

    public static JFrame getFrame() {
        // Reads MainFrame.mainFrame on every call, so callers get its current value.
        return MainFrame.mainFrame;
    }
}
