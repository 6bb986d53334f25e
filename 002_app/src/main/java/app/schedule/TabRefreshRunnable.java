package app.schedule;

import app.MainFrame;
import app.sales.SalesPanel;

/**
 * Selects the order in the sales tab that matches the booking's client, date and service.
 * The component at tabIndex must be a SalesPanel.
 */
class TabRefreshRunnable implements Runnable {

    final int tabIndex;
    final OpenSaleListener listener;

    TabRefreshRunnable(OpenSaleListener listener, int tabIndex) {
        this.listener = listener;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        ((SalesPanel) MainFrame.tabs.getComponentAt(tabIndex)).findOrder(listener.panel.booking.getNome(), listener.panel.booking.getIdCliente(),
                listener.panel.booking.getData(), listener.panel.booking.getIdServico());
    }
}
