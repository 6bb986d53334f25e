package app.cells;

import javax.swing.ImageIcon;

import app.sales.SaleSummaryPanel;
import uteis.Uteis;

/**
 * Table cell shown as a clickable image. The kind tells what it opens: -1 nothing, 1 a sale (by
 * index, or the comma-separated sale ids of the title), 2 a cheque; subclasses give other kinds
 * their own action by overriding refresh.
 */
public class ImageCell {

    private final short kind;
    private final int index;
    private final String title;
    private final String text;
    private final String image;
    private final boolean selected;
    private ImageIcon icon;

    public ImageCell() {
        // Kind -1 with no image: the cell shows no icon and does nothing when clicked.
        this((short) -1, -1, null, null, null, false);
    }

    public ImageCell(int saleId) {
        this(saleId, false);
    }

    public ImageCell(int saleId, boolean selected) {
        this((short) 1, saleId, null, "Ver Venda", "zoom.gif", selected);
    }

    public ImageCell(String saleIds) {
        this((short) 1, -1, saleIds, "Ver Venda", "zoom.gif", false);
    }

    public ImageCell(short kind, int index, String image) {
        this(kind, index, null, null, image, false);
    }

    public ImageCell(short kind, int index, String text, String image) {
        this(kind, index, null, text, image, false);
    }

    private ImageCell(short kind, int index, String title, String text, String image, boolean selected) {
        this.kind = kind;
        this.index = index;
        this.title = title;
        this.text = text;
        this.image = image;
        this.selected = selected;
    }

    public short getKind() {
        return kind;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    /** Tool tip text of the cell. */
    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public ImageIcon getIcon() {
        // The icon is loaded once and then cached; a cell without an image always returns null.
        if (icon == null && image != null) {
            icon = new ImageIcon(Uteis.findResourceUrl("imagens/" + image));
        }
        return icon;
    }

    /** Runs the cell's action when it is clicked. */
    public void refresh() {
        performAction();
    }

    /** Opens the sale, or each sale listed in the title. */
    public void performAction() {
        // Only kind 1 has an action here; other kinds do nothing unless a subclass overrides
        // refresh.
        if (kind != 1) {
            return;
        }
        // A positive index wins over the title; the String constructor sets index -1 so that the
        // id list is used.
        if (index > 0) {
            new SaleSummaryPanel(index, selected).showWindow();
        } else if (title != null) {
            // With title "12, ,40", windows open for sales 12 and 40 and the blank entry is
            // skipped. A non-numeric entry throws NumberFormatException after the earlier windows
            // are already open.
            for (String id : title.split(",")) {
                if (id.trim().length() > 0) {
                    new SaleSummaryPanel(Integer.parseInt(id.trim()), selected).showWindow();
                }
            }
        }
    }
}
