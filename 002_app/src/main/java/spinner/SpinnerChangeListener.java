/*
 * Callback that RepeatSpinner's fireChange invokes with each SpinnerChangeEvent.
 */
package spinner;

public interface SpinnerChangeListener {

    public void onSpinnerChange(SpinnerChangeEvent spinnerchangeevent);
}
