/*
 * Replaces the input's text with the captured text minus its first character, dropping the leading
 * zero.
 */
package app.phone;

class StripLeadingZeroTask
        implements Runnable {
    final PhoneAdvanceListener owner;
    final String prefix;

    StripLeadingZeroTask(PhoneAdvanceListener listener, String text) {
        owner = listener;
        prefix = text;
    }

    @Override
    public void run() {
        owner.owner.input.setText(prefix.substring(1));
    }
}
