package app.items;

/**
 * An id with the name shown for it in lists and combo boxes. Items with the same id are equal,
 * so an item built with only the id finds the listed one.
 */
public class NamedItem {

    private final int id;
    private final String name;

    public NamedItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NamedItem && ((NamedItem) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
