package app.schedule;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.sql.Time;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import app.MainFrame;
import app.database.VariableStore;
import app.swing.ToolTipVini;

/**
 * The agenda grid: one row per time slot, column 0 the times and one column per professional.
 * Selection is a block of rows in one column; reservations can be booked, copied, cut, pasted
 * and deleted on it, and fits added or removed.
 */
public class ReservationTable extends JTable implements Cloneable {

  private final ToolbarState undoManager = new ToolbarState(this);
  private Color highlightColor;
  /** Reservations held by copy or cut, pasted on the selection. */
  private Vector reservations;
  private boolean cutting;
  private int[] copiedRows;
  private int dragRow = -1;
  private int dragColumn = -1;
  private int pressedRow = -1;
  private int minDragRow = -1;
  private int maxDragRow = -1;
  private int copyColumn = -1;

  public ReservationTable(ScheduleTableModel model) {
    super(model);
    // With the single column selection below, any selection stays one block of rows in one column.
    setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    setCellSelectionEnabled(true);
    getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    getSelectionModel().addListSelectionListener(new SelectionSync(this, getSelectionModel()));
    getTableHeader().setReorderingAllowed(false);
    setRowHeight(20);
    setDefaultRenderer(Appointment.class, new AppointmentCellRenderer());
    addKeyListener(new CellKeyListener(this));
    ToolTipVini.install(this, new AgendaTooltip(this));
    refreshColors();
  }

  public ScheduleTableModel getReservationModel() {
    return (ScheduleTableModel) getModel();
  }

  public AgendaPanel getParentPanel() {
    return (AgendaPanel) SwingUtilities.getAncestorOfClass(AgendaPanel.class, this);
  }

  public ToolbarState getUndoManager() {
    return undoManager;
  }

  public int getAnchorColumn() {
    return getColumnModel().getSelectionModel().getAnchorSelectionIndex();
  }

  public int getAnchorModelColumn() {
    int column = getAnchorColumn();
    // The anchor can lie outside the current columns; such an index gives -1 instead of being
    // converted.
    return column < 0 || column >= getColumnCount() ? -1 : convertColumnIndexToModel(column);
  }

  /** The professional column the selection is in, or -1 for none or the time column. */
  private int selectedModelColumn() {
    int column = getSelectedColumn() < 0 ? -1 : convertColumnIndexToModel(getSelectedColumn());
    // Column 0 holds the times, so a selection there counts as none.
    return column > 0 ? column : -1;
  }

  public Vector getReservations() {
    return reservations;
  }

  public void setCopiedRows(int[] rows) {
    copiedRows = rows;
  }

  public void setDragRow(int row) {
    dragRow = row;
  }

  public void setDragColumn(int column) {
    dragColumn = column;
    // A negative column ends a drag, so the drag's row bounds are dropped with it.
    if (column < 0) {
      minDragRow = -1;
      maxDragRow = -1;
    }
  }

  public void setPressedRow(int row) {
    pressedRow = row;
  }

  public int getPressedRow() {
    return pressedRow;
  }

  public int getMinDragRow() {
    return minDragRow;
  }

  public int getMaxDragRow() {
    return maxDragRow;
  }

  /** A change of the shown group drops the held selection marks. */
  public void setCopyColumn(int groupId) {
    // copyColumn holds the group id. Setting the same group again keeps the marks.
    if (groupId != copyColumn) {
      copiedRows = null;
      dragRow = -1;
    }
    copyColumn = groupId;
  }

  public Color getHighlightColor() {
    return highlightColor;
  }

  public void setHighlightColor(Color color) {
    highlightColor = color;
  }

  public void refreshColors() {
    setBackground(VariableStore.getColorBackground());
    setSelectionBackground(VariableStore.getColorSecondary());
    repaint();
  }

  /** The colour of the first reservation in the cell, else the primary agenda colour. */
  public Color getCellColor(int row, int viewColumn) {
    Vector v = getReservationModel().getReservations(row, convertColumnIndexToModel(viewColumn));
    // A first reservation without a colour also falls back to the primary colour.
    if (v != null && v.size() > 0 && ((Appointment) v.firstElement()).getCor() != null)
      return ((Appointment) v.firstElement()).getCor();
    return VariableStore.getColorPrimary();
  }

  public boolean hasReservations() {
    int column = selectedModelColumn();
    Vector v = column < 0 ? null : getReservationModel().getReservationsFor(getSelectedRows(), column);
    return v != null && v.size() > 0;
  }

  public boolean canMoveUp() {
    return hasReservations() && getSelectionModel().getMinSelectionIndex() > 0;
  }

  public boolean canMoveDown() {
    return hasReservations() && getSelectionModel().getMaxSelectionIndex() < getRowCount() - 1;
  }

  /** The move cursor over a selected cell holding reservations, else the default one. */
  public Cursor getCursorAt(Point p) {
    // The binary search relies on getSelectedRows returning rows in ascending order.
    if (p != null && hasReservations() && columnAtPoint(p) == getSelectedColumn()
        && Arrays.binarySearch(getSelectedRows(), rowAtPoint(p)) >= 0)
      return Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
    return Cursor.getDefaultCursor();
  }

  /** Scrolls the selection into the middle of the view once pending events are done. */
  public void refreshLater() {
    repaint();
    SwingUtilities.invokeLater(new ScrollToSelection(this));
  }

  /** Professional columns share what the time column leaves; none goes below 100 pixels. */
  public void fitToSize(int width, int height) {
    if (getColumnCount() <= 1)
      return;
    getColumnModel().getColumn(0).setPreferredWidth(45);
    // Example: width 865 with five professionals gives (865 - 45 - 20) / 5 = 160 pixels each.
    // Width 500 gives 87, which is raised to 100.
    int each = Math.max(100, (width - 45 - 20) / (getColumnCount() - 1));
    for (int i = 1; i < getColumnCount(); i++)
      getColumnModel().getColumn(i).setPreferredWidth(each);
    // At the 100 pixel floor the columns keep their width and the table scrolls sideways instead
    // of squeezing them.
    setAutoResizeMode(each > 100 ? AUTO_RESIZE_ALL_COLUMNS : AUTO_RESIZE_OFF);
    revalidate();
  }

  private boolean checkSelection() {
    // A professional column and at least one row are both required; otherwise the user is asked to
    // select them.
    if (selectedModelColumn() < 0 || getSelectedRows().length == 0) {
      JOptionPane.showMessageDialog(MainFrame.mainFrame, "Selecione o hor\u00e1rio e o profissional na tabela.",
          "Informa\u00e7\u00e3o", JOptionPane.INFORMATION_MESSAGE);
      return false;
    }
    return true;
  }

  /** Opens the booking dialog on the selection, with the typed text as the client name. */
  public void createReservationFromText(String text) {
    if (checkSelection())
      new BookingDialog(this, text, false).setVisible(true);
  }

  public void addFit() {
    if (checkSelection())
      new BookingDialog(this, "", true).setVisible(true);
  }

  /**
   * With ask false the fit is removed without confirmation.
   */
  public void deleteFit(boolean ask) {
    int column = selectedModelColumn();
    if (column < 0)
      return;
    if (ask && JOptionPane.showConfirmDialog(MainFrame.mainFrame, "Deseja excluir o encaixe selecionado?", "Excluir Encaixe",
        JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
      return;
    getReservationModel().removeBooking(getSelectedRows(), column, true);
    repaint();
  }

  public void onCopy() {
    int column = selectedModelColumn();
    if (column < 0)
      return;
    // Duplicates are dropped, so a reservation spanning several selected rows is held once.
    reservations = distinct(getReservationModel().getReservationsFor(getSelectedRows(), column));
    cutting = false;
    getParentPanel().updateToolbarState();
  }

  public void onCut() {
    onCopy();
    // A cut is armed only when something was taken; an empty selection leaves an empty plain copy.
    cutting = reservations != null && reservations.size() > 0;
  }

  /**
   * Books each held reservation on the selected column, keeping its length and its offset from
   * the first one, starting at the first selected row. After a cut the originals are removed.
   */
  public void onPaste() {
    int column = selectedModelColumn();
    if (column < 0 || reservations == null || reservations.size() == 0)
      return;
    ScheduleTableModel model = getReservationModel();
    // Rows come back ascending, so this is the top of the selected block.
    int base = getSelectedRows()[0];
    // Offsets are measured from the first held reservation, so the pasted group keeps its spacing.
    int first = model.indexOfTime(((Appointment) reservations.firstElement()).getHoraInicio());
    for (int i = 0; i < reservations.size(); i++) {
      Appointment a = (Appointment) reservations.get(i);
      // End times in the model are one second short (see indexRange), so the end row counts too.
      Time end = new Time(a.getHoraFim().getTime() + 1000);
      int start = model.indexOfTime(a.getHoraInicio()) - first + base;
      // At least one row is booked, even for a reservation shorter than a slot.
      int span = Math.max(model.slotSpan(a.getHoraInicio(), a.getHoraFim()) + 1, 1);
      // Rows are clipped at the bottom of the grid; a reservation landing below it gets no rows
      // and is skipped.
      int[] rows = new int[Math.max(0, Math.min(span, model.getRowCount() - start))];
      for (int r = 0; r < rows.length; r++)
        rows[r] = start + r;
      if (rows.length == 0)
        continue;
      // After a cut the original's range is freed on its own day and professional before the copy
      // is saved.
      if (cutting)
        ScheduleRepository.splitOverlappingEntries(a.getData(), a.getHoraInicio(), end, a.getIdProfissional(), false);
      Appointment copy = a.copy();
      // The copy lands on the shown day as a standalone reservation, outside any series.
      copy.setData(model.getDay());
      copy.setIdSerie(0);
      model.saveBooking(copy, rows, column, false);
    }
    // A cut is pasted once; a copy stays held and can be pasted again.
    if (cutting) {
      reservations = null;
      cutting = false;
    }
    // Reloads so the grid shows both the split entries and the saved copies.
    model.reload();
    repaint();
    getParentPanel().updateToolbarState();
  }

  public void onDelete() {
    int column = selectedModelColumn();
    if (column < 0 || !hasReservations())
      return;
    if (JOptionPane.showConfirmDialog(MainFrame.mainFrame, "Deseja excluir as reservas selecionadas?", "Excluir Reservas",
        JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
      return;
    getReservationModel().removeReservation(getSelectedRows(), column);
    repaint();
    getParentPanel().updateToolbarState();
  }

  private static Vector distinct(Vector v) {
    Vector result = new Vector();
    for (int i = 0; v != null && i < v.size(); i++)
      if (!containsSame(result, (Appointment) v.get(i)))
        result.add(v.get(i));
    return result;
  }

  /** Series occurrences have no id, so they are matched by their start. */
  private static boolean containsSame(Vector v, Appointment a) {
    for (int i = 0; i < v.size(); i++)
      if (v.get(i) == a || ((Appointment) v.get(i)).getHoraInicio().equals(a.getHoraInicio())
          && ((Appointment) v.get(i)).getIdProfissional() == a.getIdProfissional())
        return true;
    return false;
  }

  /** A plain table holding the shown texts, for printing and export. */
  @Override
  public Object clone() throws CloneNotSupportedException {
    // The result is a plain JTable with the model's column names and cell texts, without this
    // table's renderers or listeners.
    ScheduleTableModel model = getReservationModel();
    Object[] names = new Object[model.getColumnCount()];
    Object[][] data = new Object[model.getRowCount()][names.length];
    for (int c = 0; c < names.length; c++) {
      names[c] = model.getColumnName(c);
      for (int r = 0; r < data.length; r++)
        data[r][c] = model.cellText(r, c);
    }
    return new JTable(new DefaultTableModel(data, names));
  }
}
