/*
 * Runs after the document event that triggered formatting: it puts the formatted text in the field
 * and repositions the caret, which it reads at run time.
 */
package app.phone;

class CaretAdjuster
        implements Runnable {
    final PhoneField2 owner;
    final String newText;
    final String existing;
    final int dashIndex;

    CaretAdjuster(PhoneField2 phoneField, String newText, String existing, int dashIndex) {
        owner = phoneField;
        this.newText = newText;
        this.existing = existing;
        this.dashIndex = dashIndex;
    }

    @Override
    public void run() {
        int caret = owner.getCaretPosition();
        owner.setText(newText);

        if (caret == existing.length()) {
            owner.setCaretPosition(newText.length());
        } else if (newText.length() >= caret) {
            // account for the dash inserted before the caret
            if ((!existing.contains("-")) && (newText.contains("-")) && (caret >= dashIndex)) {
                caret++;
            } else if (caret == dashIndex + 1) {
                caret = Math.min(dashIndex + 2, newText.length());
            }
            owner.setCaretPosition(caret);
        }
    }
}
