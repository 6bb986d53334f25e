package app.cells;

/**
 * The image cell renderer for the columns of a tree table.
 */
public class ImageTreeCellRenderer extends ImageTableCellRenderer {
}
