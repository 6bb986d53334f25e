/*
 * Lets a plot receive a scroll bar plus the adjustment and mouse-wheel events that
 * ScrollableChartPanel forwards to it.
 */
package app.jalreTec;

import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JScrollBar;

public abstract interface ScrollHandler {
	public abstract void setScrollBar(JScrollBar scrollBar);

	public abstract void onAdjustment(AdjustmentEvent event);

	public abstract void onMouseWheel(MouseWheelEvent event);
}
