/*
 * Reports the spinner's current value to its listeners and takes it as the baseline for the next
 * change check.
 */
package spinner;

import uteis.TimedAction;

class SpinnerRepeater extends TimedAction {

    final RepeatSpinner spinner;

    SpinnerRepeater(RepeatSpinner spinner) {
        super();
        this.spinner = spinner;
    }

    protected void onElapsed() {
        spinner.fireChange();
        spinner.previousValue = spinner.getIntValue();
    }
}
