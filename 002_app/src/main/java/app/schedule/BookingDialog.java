/*
 * A modal form for booking the agenda cells selected when it opens, as either a reservation or a
 * fit. The selected rows, model column and professional are captured once in the constructor, so
 * later changes to the table selection do not affect the dialog. save resolves or registers the
 * client, then writes or removes the booking through the schedule model, repaints the agenda and
 * disposes the dialog. commit disposes at once, unless editing is set, in which case it asks
 * first.
 */
package app.schedule;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import app.MainFrame;
import app.catalog.AutoCompleteField;
import app.catalog.CatalogDao;
import app.catalog.CatalogItem;
import app.customer2.DaoCliProf;
import app.customer2.Professional;
import app.customer2.TodosAutoCompleteField;
import app.swing.DraggableDialog;
import app.swing.GradientButton;
import app.swing.ToolTipVini;
import uteis.Uteis;

/**
 * Books (or changes) the reservation, or the fit, on the cells selected in the agenda: client,
 * phone, service and note. Saving replaces whatever was booked on those cells.
 */
public class BookingDialog extends DraggableDialog {
  final ReservationTable agenda;
  final boolean fit;
  final int column;
  final int professionalId;
  int[] selectedRows;
  final boolean singleSelection;
  /** Duration of the chosen service in minutes, -1 when unknown. */
  int shiftMinutes = -1;
  /** The reservation stored by the last save, or null when nothing was saved. */
  Appointment booking;
  /**
   * This flag is set through setEditing. While it is true, updateControls leaves the phone alone
   * and commit asks before closing.
   */
  private boolean editing;
  private final JLabel timeLabel = new JLabel();
  TodosAutoCompleteField clientField = new TodosAutoCompleteField(true);
  AutoCompleteField serviceField = new AutoCompleteField(true);
  JTextField phoneField = new JTextField(20);
  JTextArea notesField = new JTextArea(4, 20);
  GradientButton saveButton = new GradientButton("Salvar");
  private final GradientButton saleButton = new GradientButton("Abrir Venda");
  private final GradientButton cancelButton = new GradientButton("Cancelar");

  public BookingDialog(ReservationTable agenda, String text, boolean fit) {
    super(MainFrame.mainFrame, fit ? "Encaixar" : "Agendar", true);
    this.agenda = agenda;
    this.fit = fit;
    this.selectedRows = agenda.getSelectedRows();
    this.singleSelection = selectedRows.length == 1;
    // The view column is converted to the model index, which is what the schedule model and its
    // resources expect.
    this.column = agenda.convertColumnIndexToModel(agenda.getSelectedColumn());
    this.professionalId = agenda.getReservationModel().getResource(column).getId();

    // Bookings are looked up across all selected rows in this column, either fits or not, matching
    // how the dialog was opened.
    Vector current = agenda.getReservationModel().getBookingsFor(selectedRows, column, fit);
    // Existing bookings fill the form only when no text was typed; typed text starts a new booking
    // with that text as the client name.
    if (current != null && current.size() > 0 && text.trim().length() == 0) {
      // Changing a reservation: the fields show what is booked on the cells.
      Appointment a = (Appointment) current.firstElement();
      setTitle(fit ? "Alterar Encaixe" : "Alterar Reserva");
      // The name shows only for a booking tied to a registered client, that is, one whose id is
      // above 0.
      clientField.setText2(a.getIdCliente() > 0 ? a.getNome() : "");
      phoneField.setText(Appointment.joinPhones(current, false));
      serviceField.setText2(Appointment.commonServiceName(current));
      notesField.setText(Appointment.joinNotes(current));
    } else {
      clientField.setText2(text);
    }
    notesField.setLineWrap(true);
    notesField.setWrapStyleWord(true);

    JPanel form = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(3, 5, 3, 5);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    addRow(form, c, 0, "Hor\u00e1rio:", timeLabel);
    addRow(form, c, 1, "Cliente:", clientField);
    addRow(form, c, 2, "Telefone:", phoneField);
    JPanel servicePanel = new JPanel(new BorderLayout(3, 0));
    servicePanel.add(serviceField, BorderLayout.CENTER);
    GradientButton newService = new GradientButton(new ImageIcon(Uteis.findResourceUrl("imagens/add.png")));
    ToolTipVini.install(newService, new ServiceTooltipGenerator(this));
    newService.addActionListener(new NewServiceListener(this));
    servicePanel.add(newService, BorderLayout.EAST);
    addRow(form, c, 3, "Servi\u00e7o:", servicePanel);
    addRow(form, c, 4, "Observa\u00e7\u00e3o:", new JScrollPane(notesField));

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
    buttons.add(saveButton);
    if (!fit)
      buttons.add(saleButton);
    buttons.add(cancelButton);
    saveButton.addActionListener(new ConfirmActionListener(this));
    saleButton.addActionListener(new OpenSaleListener(this));
    cancelButton.addActionListener(new ReloadListener(this));

    clientField.getTextField().addKeyListener(new PopupKeyListener(this));
    clientField.addPropertyChangeListener("ItemPickedAlert", new ItemLookupListener(this));
    serviceField.addPropertyChangeListener("ItemPickedAlert", new DurationChangeListener(this));
    serviceField.getTextField().addKeyListener(new EscEnterKeyListener(this));
    phoneField.addKeyListener(new EscEnterKeyListener(this));
    phoneField.addFocusListener(new CaretFocusListener(this));
    phoneField.addMouseListener(new FormClickListener(this));
    notesField.addKeyListener(new TabKeyListener(this));
    notesField.addFocusListener(new CaretFocusListener2(this));
    notesField.addMouseListener(new FormClickListener2(this));
    addWindowListener(new RowCloseListener(this));
    // Closing the window does nothing by itself, so what happens on close is left to the window
    // listener added above.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    JPanel main = new JPanel(new BorderLayout());
    main.add(form, BorderLayout.CENTER);
    main.add(buttons, BorderLayout.SOUTH);
    add(main);
    // refresh fills the time label before pack sizes the dialog around it.
    refresh();
    pack();
    setLocationRelativeTo(MainFrame.mainFrame);
  }

  /**
   * The shared constraints are changed on each call: the label column gets no extra width and the
   * field column takes all of it.
   */
  private static void addRow(JPanel form, GridBagConstraints c, int row, String label, java.awt.Component field) {
    c.gridy = row;
    c.gridx = 0;
    c.weightx = 0;
    form.add(new JLabel(label), c);
    c.gridx = 1;
    c.weightx = 1;
    form.add(field, c);
  }

  /** Shows the professional and the time span of the selected rows. */
  void refresh() {
    ScheduleTableModel model = agenda.getReservationModel();
    // This uses the first and last selected rows, so at least one row must be selected. substring
    // keeps HH:mm from the time text, so 09:30:00 shows as 09:30.
    timeLabel.setText(model.getColumnName(column) + "   " + model.startTimeAt(selectedRows[0]).toString().substring(0, 5)
        + " \u00e0s " + model.endTimeAt(selectedRows[selectedRows.length - 1]).toString().substring(0, 5));
    pack();
  }

  void setEditing(boolean editing) {
    this.editing = editing;
  }

  /** A typed client enables the sale button; with force the phone is reread even while editing. */
  void updateControls(boolean force) {
    // Client text that is blank or only spaces disables the sale button.
    saleButton.setEnabled(clientField.getText2().trim().length() > 0);
    // The phone is replaced with the one stored for the typed name, overwriting anything typed
    // there.
    if (force && !editing)
      phoneField.setText(DaoCliProf.findTelefone(true, clientField.getText2()));
  }

  /**
   * Stores the form on the selected cells. An unknown client name is registered with the phone
   * given; an empty form removes what was booked there.
   */
  void save() {
    String name = clientField.getText2().trim();
    String phone = phoneField.getText().trim();
    String notes = notesField.getText().trim();
    int clientId = -1;
    // An empty name keeps clientId at -1, so a booking with only a phone or a note has no client.
    if (name.length() > 0) {
      clientId = DaoCliProf.findIdByNomeFormat(true, name);
      if (clientId <= 0)
        clientId = DaoCliProf.insert(true, new Professional(true, name, phone));
      // A failed insert stops here, with the dialog still open and nothing saved.
      if (clientId <= 0) {
        JOptionPane.showMessageDialog(this, "N\u00e3o foi poss\u00edvel cadastrar o cliente \"" + name + "\".", "Mensagem", JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    // Service text that matches no catalog item gives null, which is stored as -1.
    CatalogItem service = CatalogDao.findByFormattedName(true, serviceField.getText2());
    ScheduleTableModel model = agenda.getReservationModel();
    // All four fields empty means clearing: the booking on the selected cells is removed.
    if (name.length() == 0 && phone.length() == 0 && notes.length() == 0 && service == null) {
      model.removeBooking(selectedRows, column, fit);
      booking = null;
    } else {
      booking = new Appointment(name, phone, service == null ? -1 : service.getId(), notes, model.getDay());
      booking.setIdCliente(clientId);
      model.saveBooking(booking, selectedRows, column, fit, true);
    }
    agenda.repaint();
    // The agenda may sit outside an AgendaPanel, so the toolbar update is skipped when there is
    // none.
    if (agenda.getParentPanel() != null)
      agenda.getParentPanel().updateToolbarState();
    dispose();
  }

  /** Escape: a form that was touched asks before leaving without saving. */
  void commit() {
    // An untouched form closes at once; a touched form stays open unless the user answers yes.
    if (editing && JOptionPane.showConfirmDialog(this, "Sair sem salvar as altera\u00e7\u00f5es?", "Mensagem",
        JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
      return;
    dispose();
  }

  void close() {
    commit();
  }
}
