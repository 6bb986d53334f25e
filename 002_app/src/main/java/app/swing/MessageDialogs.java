/*
 * Static helpers around JOptionPane dialogs. String messages pass through
 * StringIdentity.passThrough and Uteis.wrapText with width argument 80, titles pass through
 * passThrough, and every call ends by hiding the fallback owner frame. Calls without a parent use
 * getOwnerFrame, which returns the application frame when AppFrameProvider has one. Otherwise it
 * shows a small, lazily created frame so the dialog has a visible owner. The dialogs are modal, so
 * the hide runs only after the user closes them.
 */
package app.swing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

/**
 * Utility class for showing dialog boxes as necessary.
 */
public class MessageDialogs {
	
	/**
	 * Fallback owner frame, null until first needed, then reused.
	 */
	private static JFrame mainFrame = null;
	public static final int MINUS_ONE = -1;
	public static final int ZERO = 0;
	public static final int ONE = 1;
	public static final int TWO = 2;	
	
	public static final int ZERO_B = 0; // Zero
	public static final int ONE_B = 1;  // One
	public static final int TWO_B = 2;  // Two
	public static final int THREE = 3;  // Three	
	public static final int MINUS_ONE_B = -1; // -1

	/**
	 * The JLabel is shown as a component, so no wrapping applies.
	 */
	public static void showMessage(JLabel message) {
		JOptionPane.showMessageDialog(getOwnerFrame(),
				message, strings.StringIdentity.passThrough("Mensagem"),
				JOptionPane.INFORMATION_MESSAGE);
		hideDialogFrame();
	}

	public static void showMessage(String message) {
		message = uteis.Uteis.wrapText(strings.StringIdentity.passThrough(message), 80);
		JOptionPane.showMessageDialog(getOwnerFrame(),
				message, strings.StringIdentity.passThrough("Mensagem"), JOptionPane.INFORMATION_MESSAGE);
		hideDialogFrame();
	}

	/**
	 * Uses the given parent, yet still hides the fallback frame; that does nothing when no
	 * fallback frame exists.
	 */
	public static void showMessage(Component parent, String message) {
		JOptionPane.showMessageDialog(parent,
				uteis.Uteis.wrapText(strings.StringIdentity.passThrough(message), 80), 
				strings.StringIdentity.passThrough("Mensagem"), JOptionPane.INFORMATION_MESSAGE);
		hideDialogFrame();
	}

	public static void showMessage(String message, String title,
			int messageType) {
		message = uteis.Uteis.wrapText(strings.StringIdentity.passThrough(message), 80);
		JOptionPane.showMessageDialog(getOwnerFrame(), message, strings.StringIdentity.passThrough(title), messageType);
		hideDialogFrame();
	}

	public static void showMessage(Component parent, String message,
			String title, int messageType) {
		JOptionPane.showMessageDialog(parent,
				uteis.Uteis.wrapText(strings.StringIdentity.passThrough(message), 80), strings.StringIdentity.passThrough(title),
				messageType);
		hideDialogFrame();
	}
	
	/**
	 * Shows any component as it is; only the title passes through passThrough.
	 */
	public static void showComponentMessage(Component parent, Component msc, String title,
			int messageType) {
		JOptionPane.showMessageDialog(parent,
				msc, strings.StringIdentity.passThrough(title),
				messageType);
		hideDialogFrame();
	}

	public static void showMessage(Component parent, String message,
			String title, int messageType, Icon icon) {
		JOptionPane.showMessageDialog(parent,
				uteis.Uteis.wrapText(strings.StringIdentity.passThrough(message), 80), strings.StringIdentity.passThrough(title),
				messageType, icon);
		hideDialogFrame();
	}

	/**
	 * The owner comes from getOwnerFrame, not from a parent the caller passes.
	 */
	public static void showMessage(JComponent comp, String title,
			int messageType) {
		JOptionPane.showMessageDialog(getOwnerFrame(), 
				comp, strings.StringIdentity.passThrough(title), messageType);
		hideDialogFrame();
	}

	/**
	 * Returns the JOptionPane option constant chosen, or CLOSED_OPTION when the window is closed.
	 */
	public static int showConfirm(Component parent, String message,
			String title, int optionType) {
		int retorno = JOptionPane.showConfirmDialog(parent,
				uteis.Uteis.wrapText(strings.StringIdentity.passThrough(message), 80), strings.StringIdentity.passThrough(title),
				optionType);
		hideDialogFrame();
		return retorno;
	}

	public static int showConfirmMessage(Component parent, Object message,
			String title, int optionType, int messageType) {
		// Only String messages are wrapped; components and other objects reach JOptionPane
		// unchanged.
		if(message instanceof String) {
			message = uteis.Uteis.wrapText(strings.StringIdentity.passThrough(message+""), 80);
		}
		int retorno = JOptionPane.showConfirmDialog(parent, 
				message, strings.StringIdentity.passThrough(title), optionType, messageType);
		hideDialogFrame();
		return retorno;
	}

	/**
	 * Returns the typed text, or null when the user cancels.
	 */
	public static String askInput(Component parent, String message,
			String title, int messageType) {
		String value = JOptionPane.showInputDialog(parent,
				uteis.Uteis.wrapText(strings.StringIdentity.passThrough(message), 80), 
				strings.StringIdentity.passThrough(title), messageType);
		hideDialogFrame();
		return value;
	}
	
	/**
	 * Returns the chosen selection value, or null on cancel.
	 */
	public static Object askInputWithOptions(Component parent, String message,
			String title, int messageType, Icon icon,
			Object[] selectionValues, Object initialSelectionValue) {
		Object value = JOptionPane.showInputDialog(parent,
				uteis.Uteis.wrapText(strings.StringIdentity.passThrough(message), 80), 
				strings.StringIdentity.passThrough(title), messageType, icon,
				selectionValues, initialSelectionValue);
		hideDialogFrame();
		return value;
	}
	
	/**
	 * Returns the index of the chosen entry in options, or CLOSED_OPTION (-1) when the dialog is
	 * closed.
	 */
	public static int showOptions(Component parent, Object message,
			String title, int optionType, int messageType, Icon icon,
			Object[] options, Object initialValue){
		if(message instanceof String) message = uteis.Uteis.wrapText(strings.StringIdentity.passThrough(message+""), 80);
		int choice = JOptionPane.showOptionDialog(parent,
				message, strings.StringIdentity.passThrough(title), optionType, messageType, icon, 
				options, initialValue);
		hideDialogFrame();
		return choice;
	}
	
	/**
	 * Prefers the application frame. Otherwise it builds a 250x70 non-resizable frame once, whose
	 * close button does nothing, then centers and shows it on each call. A direct call leaves that
	 * frame visible until a dialog helper calls hideDialogFrame.
	 */
	public static JFrame getOwnerFrame(){
		JFrame owner = app.AppFrameProvider.getFrame();
		if(owner!=null) {
			return owner;
		}else {
			if(mainFrame == null) {
				mainFrame= new JFrame("Atelier Manager");
				mainFrame.setIconImage(new ImageIcon(uteis.Uteis.findResourceUrl("imagens/logo.png")).getImage());
				mainFrame.setResizable(false);
				mainFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
				Dimension size = new Dimension(250,70);

				mainFrame.setMinimumSize(size);
				mainFrame.setMaximumSize(size);
				mainFrame.setPreferredSize(size);
				mainFrame.setSize(size);
			}
			mainFrame.setLocationRelativeTo(null);
			mainFrame.setVisible(true);
			return mainFrame;
		}
	}
	/**
	 * Hides the frame without disposing it, so getOwnerFrame can show the same frame again; does
	 * nothing before the frame exists.
	 */
	private static void hideDialogFrame() {
		if(mainFrame != null) mainFrame.setVisible(false);
	}
	

}
