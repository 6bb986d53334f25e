/*
 * Paints each cell of a ReservationTable from the bookings and reservations its ScheduleTableModel
 * holds for that slot. It first picks a background and icons from those entries, then applies
 * selection styling to selected rows of the anchor column. Drag styling then goes on rows between
 * the table's min and max drag rows. When such a drag lies inside the selection range it returns a
 * separate CheckeredLabel instead of itself. Unavailable slots outside the drag styling get a gray
 * placeholder or a clock icon, and any collected icons are drawn as one group beside the text.
 */
package app.schedule;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import uteis.ColorTint;
import uteis.Uteis;
import app.swing.Axis;
import app.swing.IconGroup;
import app.swing.SideBorder;

/**
 * One instance paints every cell, so each call must set again the background, border and icon it
 * uses; the selected field keeps the value from the last styled cell.
 */
public class AppointmentCellRenderer extends DefaultTableCellRenderer {

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    ScheduleTableModel model = (ScheduleTableModel) table.getModel();
    // DefaultTableCellRenderer returns itself after taking value's text, so instance and this are
    // the same label throughout this method.
    JLabel instance = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    ReservationTable reservationTable = (ReservationTable) table;
    int[] selectedRows = table.getSelectedRows();
    int anchorColumn = reservationTable.getAnchorColumn();
    int viewColumn = column;
    int modelColumn = table.convertColumnIndexToModel(viewColumn);
    // Model lookups take the model column index, while the table's color, anchor and width calls
    // take the view column.
    Vector<Appointment> reservations = model.getReservations(row, modelColumn);
    Vector<Appointment> bookings = model.getBookings(row, modelColumn, true);
    boolean sameAsAbove = model.isSameAsAbove(row, modelColumn);
    boolean sameAsBelow = model.isSameAsBelow(row, modelColumn);
    boolean hasReservations = (reservations != null) && (reservations.size() > 0);
    Vector<ImageIcon> icons = new Vector<ImageIcon>();
    Color backgroundColor;

    // Bookings come first: such a cell shows the brick icon, and it uses the reservation cell
    // color only when it also has reservations, otherwise the table's own background.
    if ((bookings != null) && (bookings.size() > 0)) {
      if ((reservations != null) && (reservations.size() > 0)) {
        backgroundColor = reservationTable.getCellColor(row, viewColumn);
      } else {
        backgroundColor = reservationTable.getBackground();
      }
      
      icons.add(new ImageIcon(Uteis.findResourceUrl("imagens/brick.png")));
      
      // Measuring needs both a font and a Graphics; when either is null the text is left
      // unchanged.
      if ((getFont() != null) && (getGraphics() != null)) {
        Rectangle2D stringBounds = getFont().getStringBounds(getText(), ((Graphics2D) getGraphics()).getFontRenderContext());
        double w = stringBounds.getWidth();
        // The text must fit within the column width less 30 pixels.
        double larguraColuna = reservationTable.getColumnModel().getColumn(column).getWidth() - 30;
        if (w > larguraColuna) {
          String original = getText();
          // Only text made of exactly two parts joined by "  ,  " is shortened. Both parts are cut
          // to the same length c plus "..", with c falling from the longer length minus one, until
          // the rebuilt text fits. Example with parts ABCDEFG and XYZ: c = 6 gives "ABCDEF.. ,
          // XYZ", and if that is still too wide c = 5 gives "ABCDE.. , XYZ"; XYZ is cut only once
          // c drops below 3. If nothing fits down to c = 1, the text stays as it was.
          String[] data = original.split("  ,  ");
          if (data.length == 2) {
            String clientText = data[0];
            String profText = data[1];
            int maxLen = Math.max(data[0].length(), data[1].length());
            for (int c = maxLen - 1; c >= 1; c--) {
              if (data[0].length() > c) {
                clientText = data[0].substring(0, c) + "..";
              }

              if (data[1].length() > c) {
                profText = data[1].substring(0, c) + "..";
              }

              String textoFinal = clientText + " , " + profText;
              Rectangle2D stringBoundsTemp = getFont().getStringBounds(textoFinal, ((Graphics2D) getGraphics()).getFontRenderContext());
              double widthTemp = stringBoundsTemp.getWidth();
              if (widthTemp <= larguraColuna) {
                instance.setText(textoFinal);
                break;
              }
            }
          }
        }
      }
      
      instance.setText(getText());
    } else if ((reservations != null) && (reservations.size() > 0)) {
      backgroundColor = reservationTable.getCellColor(row, viewColumn);

      // The cake icon is added only when every reservation in the cell shows one name
      // (countNameChanges returns 1) and the first entry has a non-blank name whose birthday is
      // today.
      if (Appointment.countNameChanges(reservations) == 1) {
        Appointment cell = (Appointment) reservations.firstElement();
        if (((cell.getNome() != null) && !cell.getNome().trim().equals("")) && cell.isBirthdayToday()) {
          icons.add(new ImageIcon(Uteis.findResourceUrl("imagens/cake4.png"), "Anivers\u00e1rio"));
        }
      }
    } else {
      backgroundColor = table.getBackground();
    }

    setHorizontalAlignment(0);
    // The cell keeps its plain styling unless there is a selection, the column is the table's
    // anchor column and the row is among the selected rows. binarySearch works here because
    // JTable.getSelectedRows returns rows in ascending order.
    if ((selectedRows == null) || (selectedRows.length <= 0) || (viewColumn != anchorColumn) || (Arrays.binarySearch(selectedRows, row) < 0)) {
      setBackground(backgroundColor);
      setForeground(ColorTint.lightenIfDark(getBackground()));
      if ((value != null) && hasReservations) {
        boolean shouldNotConnectAbove = sameAsAbove && (value != null);
        boolean shouldNotConnectBelow = sameAsBelow && (value != null);
        int right = 0;
        int top = 0;
        // Cells with reservations get a border in a shade of their own background; empty cells get
        // the renderer's plain no-focus border.
        Color borderColor = shadeForBorder(backgroundColor);
        setBorder(new SideBorder(4, right, top, (shouldNotConnectAbove ? 0 : 0), (shouldNotConnectBelow ? 0 : 0), borderColor, borderColor, borderColor, borderColor));
      } else {
        setBorder(noFocusBorder);
      }
    } else {
      Color highlightColor;

      // A highlight color set on the table takes the place of the one derived from the background.
      if (reservationTable.getHighlightColor() == null) {
        highlightColor = highlightForSelection(backgroundColor);
      } else {
        highlightColor = reservationTable.getHighlightColor();
      }

      setBackground(highlightColor);
      setForeground(ColorTint.lightenIfDark(highlightColor));
      Color borderColor2 = shadeForBorder(highlightColor);
      Color topLeftColor = Color.black;
      Color bottomRightColor = Color.black;
      int top = 4;
      int left = 2;
      int right = 2;
      int bottom = 2;
      int arc = 2;
      // False for selection styling, and the drag styling below sets it to true; each SideBorder
      // built afterwards receives this value.
      selected = false;

      // The border depends on the row's place in the selection. A single selected row gets a
      // closed border with the table's move-down, move-up and has-reservations flags. The first of
      // several rows passes only move-up and has-reservations, the last passes only move-down, and
      // rows in between pass none.
      if ((selectedRows.length == 1) && (row == selectedRows[0])) {
        setBorder(new SideBorder(top, left, right, bottom, arc, topLeftColor, bottomRightColor, topLeftColor, bottomRightColor, selected,
            selected, selected, selected, reservationTable.canMoveDown(),
            reservationTable.canMoveUp(), reservationTable.hasReservations()));
      } else if ((selectedRows.length > 1) && (row == selectedRows[0])) {
        if ((value != null) && hasReservations) {
          boolean shouldNotShiftDown = sameAsBelow && (value != null);
          setBorder(new SideBorder(top, left, right, bottom, (shouldNotShiftDown ? 0 : 0), topLeftColor, bottomRightColor, topLeftColor, borderColor2, selected, selected, selected, false,
              false, reservationTable.canMoveUp(), reservationTable.hasReservations()));
        } else {
          setBorder(new SideBorder(top, left, right, bottom, 0, topLeftColor, bottomRightColor, topLeftColor, borderColor2, selected, selected, selected, false,
              false, reservationTable.canMoveUp(), reservationTable.hasReservations()));
        }
      } else if ((selectedRows.length > 1) && (row == selectedRows[selectedRows.length - 1])) {
        if ((value != null) && hasReservations) {
          boolean shouldNotShiftUp = sameAsAbove && (value != null);
          setBorder(new SideBorder(top, left, right, (shouldNotShiftUp ? 0 : 0), bottom, topLeftColor, bottomRightColor, borderColor2, topLeftColor, selected, selected, false, selected,
              reservationTable.canMoveDown(), false, false));
        } else {
          setBorder(new SideBorder(top, left, right, 0, bottom, topLeftColor, bottomRightColor, borderColor2, topLeftColor, selected, selected, false, selected,
              reservationTable.canMoveDown(), false, false));
        }
      } else if ((value != null) && hasReservations) {
        boolean shouldNotConnectAbove = sameAsAbove && (value != null);
        boolean shouldNotConnectBelow = sameAsBelow && (value != null);
        setBorder(new SideBorder(top, left, right, (shouldNotConnectAbove ? 0 : 0), (shouldNotConnectBelow ? 0 : 0), topLeftColor, bottomRightColor, borderColor2, borderColor2, selected, selected, false, false));
      } else {
        setBorder(new SideBorder(top, left, right, 0, 0, topLeftColor, bottomRightColor, borderColor2, borderColor2, selected, selected, false, false));
      }
    }

    // Drag styling covers rows minDragRow through maxDragRow inclusive, only when both bounds are
    // zero or more, and it overrides the selection styling set above.
    int minDragRow = reservationTable.getMinDragRow();
    int maxDragRow = reservationTable.getMaxDragRow();
    int pressedRow = reservationTable.getPressedRow();
    
    if ((minDragRow >= 0) && (maxDragRow >= 0) && (viewColumn == pressedRow) && (row >= minDragRow) && (row <= maxDragRow)) {
      backgroundColor = highlightForSelection(backgroundColor);
      setBackground(backgroundColor);
      setForeground(ColorTint.lightenIfDark(getBackground()));
      Color borderColor3 = shadeForBorder(backgroundColor);
      Color topLeftColor = Color.black;
      Color bottomRightColor = Color.black;
      int top = 4;
      int left = 2;
      int right = 2;
      int bottom = 2;
      int arc = 2;
      selected = true;

      // The borders follow the selection case, with minDragRow and maxDragRow standing in for the
      // first and last selected rows.
      if (minDragRow == maxDragRow) {
        setBorder(new SideBorder(top, left, right, bottom, arc, topLeftColor, bottomRightColor,
            topLeftColor, bottomRightColor, selected, selected, selected, selected, reservationTable.canMoveDown(),
            reservationTable.canMoveUp(), reservationTable.hasReservations()));
      } else if (row == minDragRow) {
        if ((value != null) && hasReservations) {
          boolean shouldNotShiftDown = sameAsBelow && (value != null);
          setBorder(new SideBorder(top, left, right, bottom, (shouldNotShiftDown ? 0 : 0), topLeftColor, bottomRightColor, topLeftColor, borderColor3, selected, selected, selected, false,
              false, reservationTable.canMoveUp(), reservationTable.hasReservations()));
        } else {
          setBorder(new SideBorder(top, left, right, bottom, 0, topLeftColor, bottomRightColor, topLeftColor, borderColor3, selected, selected, selected, false,
              false, reservationTable.canMoveUp(), reservationTable.hasReservations()));
        }
      } else if (row == maxDragRow) {
        if ((value != null) && hasReservations) {
          boolean shouldNotShiftUp = sameAsAbove && (value != null);
          setBorder(new SideBorder(top, left, right, (shouldNotShiftUp ? 0 : 0), bottom, topLeftColor, bottomRightColor, borderColor3, topLeftColor, selected, selected, false, selected,
              reservationTable.canMoveDown(), false, false));
        } else {
          setBorder(new SideBorder(top, left, right, 0, bottom, topLeftColor, bottomRightColor, borderColor3, topLeftColor, selected, selected, false, selected,
              reservationTable.canMoveDown(), false, false));
        }
      } else if ((value != null) && hasReservations) {
        boolean shouldNotConnectAbove = sameAsAbove && (value != null);
        boolean shouldNotConnectBelow = sameAsBelow && (value != null);
        setBorder(new SideBorder(top, left, right, (shouldNotConnectAbove ? 0 : 0), (shouldNotConnectBelow ? 0 : 0), topLeftColor, bottomRightColor, borderColor3, borderColor3, selected, selected, false, false));
      } else {
        setBorder(new SideBorder(top, left, right, 0, 0, topLeftColor, bottomRightColor, borderColor3, borderColor3, selected, selected, false, false));
      }

      // This applies when the cursor is not predefined cursor 13 and the drag range lies within
      // the selection model's min and max indices. A CheckeredLabel then replaces this renderer
      // for the cell. The border's non-black widths are cleared, and its remaining side widths
      // become the insets of the dot pattern. The returned label gets only that border, not this
      // renderer's text, colors or icons.
      if ((table.getCursor() != Cursor.getPredefinedCursor(13))
          && (minDragRow >= table.getSelectionModel().getMinSelectionIndex()) && (maxDragRow <= table.getSelectionModel().getMaxSelectionIndex())) {
        if (instance.getBorder() instanceof SideBorder) {
          SideBorder temp = (SideBorder) instance.getBorder();
          temp.clearNonBlackWidths();
          instance.setBorder(temp);
        }

        int tempTop = 0;
        int tempBottom = 0;
        int tempRight = 0;
        int tempLeft = 0;
        if (instance.getBorder() instanceof SideBorder) {
          SideBorder tempBorder = (SideBorder) instance.getBorder();
          tempTop = tempBorder.getTopWidth();
          tempBottom = tempBorder.getBottomWidth();
          tempRight = tempBorder.getRightWidth();
          tempLeft = tempBorder.getLeftWidth();
        }

        JLabel checkeredLabel = new CheckeredLabel(this, tempLeft, tempRight, tempTop, tempBottom);
        
        if (instance.getBorder() instanceof SideBorder) {
          checkeredLabel.setBorder(instance.getBorder());
        }

        return checkeredLabel;
      }
    } else if (!reservationTable.getReservationModel().isAvailable(row, modelColumn)) {
      if ((getText() != null) && getText().trim().isEmpty()) {
        instance.setBackground(new Color(220, 220, 220));
        instance.setText("- - -");
      } else if (icons != null) {
        icons.add(new ImageIcon(Uteis.findResourceUrl("imagens/clock14.png")));
      }
    }

    // Icons are drawn as one IconGroup along the X axis, with the text to their left. A cell with
    // no icons clears the icon, which matters because this one renderer is reused for every cell.
    if (icons.size() > 0) {
      ImageIcon[] iconsArray = new ImageIcon[icons.size()];
      icons.toArray(iconsArray);
      instance.setIcon(new IconGroup(Axis.X_AXIS, 2, 1F, 0.5F, iconsArray));
      instance.setVerticalTextPosition(SwingConstants.CENTER);
      instance.setHorizontalTextPosition(SwingConstants.LEFT);
    } else {
      instance.setIcon(null);
    }

    return instance;
  }

  /**
   * Picks the border shade by the sum of the RGB components: below 400 the color is tinted by
   * 0.55, otherwise by -0.15. Example: (100, 100, 100) sums to 300 and gets 0.55; white sums to
   * 765 and gets -0.15.
   */
  private Color shadeForBorder(Color color) {
    return ((color.getRed() + color.getGreen()) + color.getBlue()) < 400 ? ColorTint.tint(color, 0.55F) : ColorTint.tint(color, -0.15F);
  }

  /**
   * Same rule as shadeForBorder with a threshold of 600 and factors 0.65 and -0.1: (200, 200, 150)
   * sums to 550 and gets 0.65.
   */
  private Color highlightForSelection(Color color) {
    return ((color.getRed() + color.getGreen()) + color.getBlue()) < 600 ? ColorTint.tint(color, 0.65F) : ColorTint.tint(color, -0.1F);
  }

  public boolean getSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  /**
   * Passed to the SideBorder built for selected and dragged cells; it is false after selection
   * styling and true after drag styling.
   */
  private boolean selected = false;

}
