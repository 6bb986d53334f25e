/*
 * Opens the cash-flow help dialog when the link in the report's subtitle text is clicked; hover
 * and exit events on the link are ignored.
 */
package app.cashflow;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class CashFlowLinkListener extends Object implements HyperlinkListener {
    final CashFlowReport2 report;

    CashFlowLinkListener(CashFlowReport2 report) {
        this.report = report;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent event)
		{
				if(HyperlinkEvent.EventType.ACTIVATED.equals(event.getEventType()))
					CashFlowHelpDialog.show();
		}
}
