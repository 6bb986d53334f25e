package app.cheque;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.MainFrame;
import app.swing.DraggableDialog;
import app.swing.GradientButton;

/**
 * Dialog listing the cheques in the drawer, with buttons to select all or
 * none of them.
 */
public class ChequeDialog {
	private DraggableDialog frame;
	/**
	 * Package-visible so that ChequeScroll can read the table's minimum height and header height
	 * when it sizes itself.
	 */
	ChequeTable table;
	/**
	 * Result of show. The constructor sets it to null and this class never assigns it again, so
	 * show returns null unless it is set from outside before setVisible returns.
	 */
	Vector selected;
	/**
	 * Starts with empty text; its content is filled in later through scheduleRefresh.
	 */
	JLabel countLabel;
	
	public ChequeDialog(Vector previous, Vector received) {
		selected = null;
		
		frame = new DraggableDialog(MainFrame.mainFrame, "Cheques na Gaveta");
		// The table is built before the scroll pane, because ChequeScroll asks the table for its
		// sizes through this dialog.
		table = new ChequeTable(previous, received, false);
		ChequeScroll scroll = new ChequeScroll(ChequeDialog.this, table);
		
		GradientButton allButton = new GradientButton("Todos");
		allButton.setFocusable(false);
		allButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		allButton.setMargin(new Insets(1, 1, 1, 1));
		// Keeps the button's natural width but fixes its preferred height at 16 pixels; the Nenhum
		// button gets the same treatment below.
		allButton.setPreferredSize(new Dimension(
			allButton.getPreferredSize().width, 16));
		allButton.addActionListener(new SelectAllRowsListener(this));
		
		GradientButton noneButton = new GradientButton("Nenhum");
		noneButton.setFocusable(false);
		noneButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		noneButton.setMargin(new Insets(1, 1, 1, 1));
		noneButton.setPreferredSize(new Dimension(
			noneButton.getPreferredSize().width, 16));
		noneButton.addActionListener(new DeselectAllRowsListener(this));
		
		JPanel filter = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		filter.add(Box.createHorizontalStrut(15));
		filter.add(allButton);
		filter.add(Box.createHorizontalStrut(10));
		filter.add(noneButton);
		
		countLabel = new JLabel("");
		// Queued rather than run at once, so the count label is updated on a later turn of the
		// event queue, after the constructor has finished.
		scheduleRefresh();
		
		JPanel summary = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		summary.add(countLabel);
		summary.add(Box.createHorizontalStrut(10));
		
		JPanel westPanel = new JPanel(new BorderLayout(0, 0));
		westPanel.add(Box.createVerticalStrut(5), BorderLayout.NORTH);
		westPanel.add(filter, BorderLayout.WEST);
		westPanel.add(summary, BorderLayout.EAST);
		westPanel.add(Box.createVerticalStrut(10), BorderLayout.SOUTH);
		
		JPanel tablePanel = new JPanel(new BorderLayout(0, 0));
		tablePanel.add(scroll, BorderLayout.CENTER);
		tablePanel.add(Box.createHorizontalStrut(10), BorderLayout.WEST);
		tablePanel.add(Box.createHorizontalStrut(10), BorderLayout.EAST);
		tablePanel.add(westPanel, BorderLayout.SOUTH);
		
		JPanel buttonPanel = new JPanel(new FlowLayout(
			FlowLayout.CENTER, 5, 5));
		GradientButton ok = new GradientButton("Ok");
		GradientButton cancel = new GradientButton("Cancelar");
		buttonPanel.add(ok);
		buttonPanel.add(cancel);
		
		JLabel titleLabel = new JLabel("Cheques na Gaveta");
		titleLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		titleLabel.setFont(new Font("Dialog", Font.BOLD, 22));
		
		Box titleBox = Box.createVerticalBox();
		titleBox.add(Box.createVerticalStrut(10));
		titleBox.add(titleLabel);
		titleBox.add(Box.createVerticalStrut(10));
		
		JPanel pane = new JPanel(new BorderLayout());
		pane.add(titleBox, BorderLayout.NORTH);
		pane.add(tablePanel, BorderLayout.CENTER);
		pane.add(buttonPanel, BorderLayout.SOUTH);
		frame.add(pane);
		
		// Packing happens after all panels are added, so the scroll pane's preferred size (720
		// wide, at most 400 high) decides the dialog size.
		frame.pack();
		frame.setLocationRelativeTo(MainFrame.mainFrame);
		frame.setDefaultCloseOperation(DraggableDialog.DISPOSE_ON_CLOSE);
		
		ok.addActionListener(new SaveSelectedListener(this));
		cancel.addActionListener(new ReloadListener(this));
		// Changes to the table's data model are passed to a TableChangeListener that holds this
		// dialog.
		table.getDataModel().addTableModelListener(new TableChangeListener(this));
	}
	
	/**
	 * Posts a new SelectedTotalUpdater for this dialog to the Swing event queue; each call queues
	 * one more update.
	 */
	final void scheduleRefresh() {
		SwingUtilities.invokeLater(new SelectedTotalUpdater(this));
	}
	
	/**
	 * Shows the dialog and returns the selected cheques.
	 */
	public Vector show() {
		// Whatever selected holds when setVisible returns is what gets returned. Close runs first,
		// so the frame is hidden and disposed before the caller gets the result.
		frame.setVisible(true); close(); return selected;
	}
	
	final void close() {
		// Hides the frame first and then disposes it; the null check covers a frame that was never
		// set.
		if (frame != null) { frame.setVisible(false); frame.dispose(); }
	}
}
