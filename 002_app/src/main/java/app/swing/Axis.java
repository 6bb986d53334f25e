package app.swing;

/** Direction in which an IconGroup lays out its icons. */
public enum Axis {
    /**
     * X_AXIS places icons left to right, Y_AXIS top to bottom.
     */
    X_AXIS, Y_AXIS
}
