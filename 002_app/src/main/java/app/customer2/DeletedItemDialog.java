/*
 * Lists deleted (inactive) clients or professionals by name and returns the one picked. The
 * constructor loads the records from DaoCliProf.listInativos and builds a name list in the same
 * order, so a JList index is also an index into records. pick turns the selection into a NamedItem
 * and closes the dialog; choose shows the dialog and returns that item.
 */
package app.customer2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import app.MainFrame;
import app.items.NamedItem;
import app.swing.DraggableDialog;
import app.swing.GradientButton;

/**
 * Modal list of deleted clients or professionals; choose returns the picked one's id and name, or
 * null when cancelled.
 */
public class DeletedItemDialog extends DraggableDialog {

	private Vector records;
	private JList list;
	private NamedItem result;

	public DeletedItemDialog(boolean client) {
		super(MainFrame.mainFrame, "Restaurar " + (client ? "Cliente" : "Profissional"));
		setResizable(false);
		records = DaoCliProf.listInativos(client);
		// A null result from the DAO counts as an empty list, giving an empty dialog rather than a
		// failure.
		if (records == null) records = new Vector();
		Vector names = new Vector();
		for (int i = 0; i < records.size(); i++) {
			names.add(((Professional) records.get(i)).getName());
		}
		list = new JList(names);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A double click does the same as Ok on the current selection.
				if (e.getClickCount() == 2) pick();
			}
		});
		JScrollPane scroll = new JScrollPane(list);
		scroll.setPreferredSize(new Dimension(250, 250));
		GradientButton ok = new GradientButton("Ok");
		GradientButton cancel = new GradientButton("Cancelar");
		ok.addActionListener(e -> pick());
		cancel.addActionListener(e -> close());
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		JPanel content = new JPanel(new BorderLayout(0, 5));
		content.add(new JLabel("<html><b>Escolha o " + (client ? "cliente" : "profissional")
			+ " a restaurar:</b></html>"), BorderLayout.NORTH);
		content.add(scroll, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		add(content);
		pack();
		setLocationRelativeTo(MainFrame.mainFrame);
	}

	private void pick() {
		int index = list.getSelectedIndex();
		// With nothing selected, Ok does nothing and the dialog stays open.
		if (index >= 0) {
			Professional p = (Professional) records.get(index);
			result = new NamedItem(p.getId(), p.getName());
			close();
		}
	}

	private void close() {
		setVisible(false);
		dispose();
	}

	public NamedItem choose() {
		setVisible(true);
		// Null when the dialog was closed through Cancelar or without a pick.
		return result;
	}
}
