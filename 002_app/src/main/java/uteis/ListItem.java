package uteis;

/**
 * Id, label and numeric value of one line of a list.
 */
public class ListItem {

    private final int id;
    private final String label;
    private final int value;

    public ListItem(int id, String label, int value) {
        // All fields are final, so an item never changes after construction.
        this.id = id;
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }
}
